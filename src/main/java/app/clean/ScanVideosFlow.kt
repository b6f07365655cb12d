/*
 * Rescans the device's video media store and passes the collected paths and sizes to
 * MediaSyncHelper when forced or when a stored value differs from the current video count. It
 * follows the same steps as the image scan: compare, query, filter, sync, store, then emit. The
 * differences are that the count comes from MediaCountHelper.getMediaCount on the same collection
 * URI, rows are not dropped for an empty bucket, false is passed to the sync, and loadLargeFiles
 * is requested afterwards.
 */
package app.clean

import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import app.core2.AppFacade
import app.core2.Constants
import logging.DebugLog as Logger2
import app.core2.ImageValidator as MediaCountHelper
import app.core2.MediaSyncHelper
import app.holder.AppHolder
import app.text.AppHelper
import kotlinx.coroutines.flow.FlowCollector
import touch.assistivetouch.easytouch.clean.CleanViewModel

class ScanVideosFlow(val forceScan: Boolean, val skipEmit: Boolean, val viewModel: CleanViewModel) {

    /**
     * Must run on a FlowCollector inside a flow builder; it emits once at the end, true only when
     * the rescan branch was taken.
     */
    suspend fun FlowCollector<Boolean>.scanVideos() {
        val rootPath = MediaSyncHelper.storageRoot
        val contentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(AppHelper.decode("", ""))
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        // The count is read from the same URI that is queried below, so the stored value and a
        // later check measure the same collection.
        val videosSizeOnDevice = MediaCountHelper.getMediaCount(AppHolder.getApplication(), contentUri)
        val pref = AppFacade.getLongPref(AppHelper.decode("", ""))
        var isEmit = false
        // Rescan only when forced or when the stored value no longer matches the device
        if (forceScan || pref != videosSizeOnDevice) {
            Logger2.log(AppHelper.decode("", ""))
            isEmit = true
            val startTime = System.currentTimeMillis()
            // Holds video paths despite its name; the set removes duplicate paths, and the map
            // keeps the last size per path.
            val imagesSet = HashSet<String>()
            val videosSizesMap = HashMap<String, Long>()
            val limit = Constants.queryLimit
            var cursor: Cursor? = null
            try {
                val mediaStoreColumns = arrayOf(AppHelper.decode("", ""), AppHelper.decode("", ""), AppHelper.decode("", ""))
                val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Video.Media.getContentUri(AppHelper.decode("", ""))
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                cursor = AppHolder.getApplication().contentResolver.query(collection, mediaStoreColumns, null, null, null)
                // If the versioned URI gives a null cursor, one retry uses EXTERNAL_CONTENT_URI; a
                // second null leaves both collections empty for the sync.
                if (cursor == null) cursor = AppHolder.getApplication().contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaStoreColumns, null, null, null)
                while (cursor != null && cursor.moveToNext()) {
                    val imagePath = cursor.getString(cursor.getColumnIndex(AppHelper.decode("", "")))
                    val bucket = cursor.getString(cursor.getColumnIndex(AppHelper.decode("", "")))
                    val mediaStoreImageSize = cursor.getLong(cursor.getColumnIndex(AppHelper.decode("", "")))
                    // The bucket segment is stripped only to test the remainder; the original path
                    // is what gets stored.
                    val imagePathWithoutBucket = imagePath.replace(AppHelper.decode("", "") + bucket, "")
                    if (imagePathWithoutBucket.contains(AppHelper.decode("", ""))) continue
                    if (imagePathWithoutBucket.contains(AppHelper.decode("", ""))) continue
                    if (!imagePathWithoutBucket.startsWith(MediaSyncHelper.storageRoot)) continue
                    imagesSet.add(imagePath)
                    videosSizesMap[imagePath] = mediaStoreImageSize
                }
            } catch (e: Exception) {
                // A failure partway keeps the rows already gathered, and the sync below still runs
                // with them.
                e.printStackTrace()
            } finally {
                // Runs on success and failure alike, so the cursor is closed in both cases.
                cursor?.close()
            }

            val duration = (System.currentTimeMillis() - startTime)
            Logger2.log(AppHelper.decode("", "") + duration.toString())

            // Passes false here, where the image scan passes true.
            MediaSyncHelper.syncMediaRecords(imagesSet.toMutableList(), videosSizesMap, false)

            Logger2.log(AppHelper.decode("", "") + (System.currentTimeMillis() - startTime))

            // Stored after the sync, so a sync that throws leaves the old value and the next call
            // rescans.
            AppFacade.putPref(videosSizeOnDevice, AppHelper.decode("", ""))

            Logger2.log(AppHelper.decode("", "") + (System.currentTimeMillis() - startTime))

        } else {
            Logger2.log(AppHelper.decode("", ""))
        }

        // With skipEmit set, the view model is not asked to load large files, but the result is
        // still emitted.
        if (isEmit && !skipEmit) {
            viewModel.loadLargeFiles()
        }

        emit(isEmit)
    }

}
