package touch.assistivetouch.easytouch.clean.mediapreview

import app.model.DetailInfo
import app.model.StateInfo
import java.io.File

/** The paths that the preview lists, and whether the last load changed them. */
class MediaPreviewRepository {
    @JvmField
    val paths = ArrayList<String?>()

    @JvmField
    var changed = false

    /** The row of the file at [path], read from the disk where the database holds none for it. */
    @Synchronized
    fun loadByPath(path: String?): List<StateInfo> {
        val file = File(path ?: return emptyList())
        val detail = DetailInfo()
        detail.name = file.path
        detail.author = file.name
        detail.size = file.length()
        detail.updatedTime = file.lastModified()
        val row = StateInfo()
        row.level = 1
        row.detail = detail
        changed = paths != listOf(file.path)
        paths.clear()
        paths.add(file.path)
        return listOf(row)
    }
}
