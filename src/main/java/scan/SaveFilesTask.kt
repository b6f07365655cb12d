package scan

import app.core2.MediaSyncHelper
import app.model.CacheRecord
import app.model.ShortRecord
import java.util.concurrent.ConcurrentHashMap

// Keeps a finished similar-photo scan: each group goes to the similar-photo cache under its first
// path (count 0 marks that one), with the media id and size that options (path to [id, size]) holds;
// then the controller gets the result and the listener is told.
class SaveFilesTask(
    val controller: ScanController,
    val groups: ConcurrentHashMap<*, *>?,
    val listener: ScanCompleteListener?,
    val size: Long,
    val options: Any?,
) : Runnable {
    override fun run() {
        val media = options as? Map<*, *>
        val records = ArrayList<CacheRecord?>()
        groups?.forEach { (key, value) ->
            val base = key as? String ?: return@forEach
            records.add(record(base, base, 0, media))
            (value as? Collection<*>)?.forEach { path ->
                if (path is String && path != base) records.add(record(path, base, 1, media))
            }
        }
        try {
            MediaSyncHelper.getSecondaryDao().updateAll(records)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        controller.similarGroups = groups
        controller.similarSize = size
        listener?.onScanComplete()
    }

    private fun record(path: String, group: String, count: Int, media: Map<*, *>?): ShortRecord {
        val info = media?.get(path) as? LongArray
        val record = ShortRecord()
        record.tag = path
        record.path = path
        record.caption = group
        record.count = count
        record.end = info?.get(0) ?: 0L
        record.start = info?.get(1) ?: java.io.File(path).length()
        record.timestamp = System.currentTimeMillis()
        return record
    }
}
