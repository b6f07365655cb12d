package similar.async

import app.dispatch.TypedDispatcher
import kotlinx.coroutines.flow.FlowCollector
import app.model.ShortRecord
import app.core2.MediaSyncHelper
import app.util7.AppUtils
import java.io.File

/**
 * Hands stored image paths that no longer exist on disk to [MediaSyncHelper]
 * and emits whether any were found.
 */
suspend fun FlowCollector<Boolean>.findMissingFilesCoroutine() {
    val allImages: ArrayList<ShortRecord> = MediaSyncHelper.getSecondaryDao().queryAll()
    var needRefresh = false
    val missingFiles = ArrayList<String>()
    if (AppUtils.isNotEmpty(allImages)) {
        for (i in allImages.indices) {
            val path: String = allImages[i].tag
            if (!File(path).exists()) {
                missingFiles.add(allImages[i].tag)
            }
        }
    }
    if (AppUtils.isNotEmpty(missingFiles)) {
        MediaSyncHelper.dispatchInBatches900(missingFiles, TypedDispatcher(9))
        needRefresh = true
    }
    emit(needRefresh)
}
