/*
 * Loads the media record for one path and publishes it as the preview list. A single-row Room
 * query fills a DetailInfo. When a record is found, the repository's path list is rebuilt under
 * the repository lock, and the record becomes a one-item list if its author is non-empty. With no
 * record and comeFrom 0, the repository loads the list by path instead. The list is posted only
 * when the repository's changed flag is set, and the function ends by emitting true.
 */
package app.inject

import android.text.TextUtils
import androidx.room.RoomSQLiteQuery
import app.util7.AppUtils.isNotEmpty
import app.model.DetailInfo
import app.model.StateInfo
import app.core2.MediaFileUtils
import app.core2.MediaSyncHelper
import app.text.AppHelper
import kotlinx.coroutines.flow.FlowCollector
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewViewModel

@Suppress("UNCHECKED_CAST")
suspend fun FlowCollector<Boolean>.queryMediaCoroutine(fileMessage: String?, model: MediaPreviewViewModel) {
    var stateInfos: List<StateInfo> = ArrayList()

    val entryPoint = MediaSyncHelper.getFileDao()
    AppHelper.decodeString("", "")
    // The query has one bound parameter: the path, or SQL NULL when the path is null.
    val string = RoomSQLiteQuery.acquire(AppHelper.decodeString("", ""), 1)
    if (fileMessage == null) {
        string.bindNull(1)
    } else {
        string.bindString(1, fileMessage)
    }
    val json = entryPoint.db
    json.assertNotSuspendingTransaction()
    var detailInfo: DetailInfo? = null
    val c = json.query(string, null)
    try {
        if (c.moveToFirst()) {
            // Only the first row is read, by column index, so these indexes must match the column
            // order of the query.
            detailInfo = DetailInfo()
                .apply { category = if (c.isNull(0)) null else c.getString(0) }
                .apply { if (!c.isNull(1)) c.getString(1) }
                .apply { expiry = c.getLong(2) }
                .apply { description = if (c.isNull(3)) null else c.getString(3) }
                .apply { priority = c.getInt(4) }
                .apply { recordId = c.getLong(5) }
                .apply { subtype = if (c.isNull(6)) null else c.getString(6) }
                .apply { name = if (c.isNull(7)) null else c.getString(7) }
                .apply { status = c.getInt(8) }
                .apply { author = if (c.isNull(9)) null else c.getString(9) }
                .apply { createdTime = c.getLong(10) }
                .apply { updatedTime = c.getLong(11) }
                .apply { weight = c.getLong(12) }
        }
    } finally {
        // The cursor is closed and the query released even when reading a column throws.
        c.close()
        string.release()
    }

    if (detailInfo != null) {
        val singletonList = listOf(detailInfo)
        val repository = model.repository
        synchronized(repository) {
            run {
                val _authorList = ArrayList<String?>()
                (repository.paths as ArrayList<String?>).clear()
                val dataList = ArrayList<StateInfo>()

                for (i in singletonList.indices) {
                    val author = singletonList[i].author
                    _authorList.add(singletonList[i].name)

                    // A record with an empty author still adds its name to paths but stays out of
                    // the list, which leaves the list empty.
                    if (!TextUtils.isEmpty(author)) {
                        val stateInfo = StateInfo()
                        stateInfo.level = 1
                        stateInfo.detail = singletonList[i]
                        dataList.add(stateInfo)
                    }
                }
                // With one record the name list always holds one entry, so changed is reassigned
                // here for every record found.
                if (isNotEmpty(_authorList)) {
                    if (isNotEmpty(
                            MediaSyncHelper.findUniqueEntries(
                                _authorList as ArrayList<String>,
                                repository.paths as ArrayList<String>
                            )
                        )
                    ) {
                        repository.changed = true
                    } else {
                        repository.changed = false
                    }
                }
                (repository.paths as ArrayList<String?>).addAll(_authorList)
                stateInfos = dataList
            }
        }
    } else if (model.comeFrom == 0) {
        // When this fallback is skipped, the list stays empty and changed keeps the value it had
        // from earlier runs.
        if (MediaFileUtils.isPathAvailable(fileMessage)) stateInfos = model.repository.loadByPath(fileMessage)
    }

    if (model.repository.changed) {
        try {
            // Without a target path, targetIndex becomes -1. Otherwise it becomes the index of the
            // first item named targetPath, so "b" in [a, b] gives 1. With no match the old index
            // stays, and a null detail throws and is only printed.
            if (TextUtils.isEmpty(model.targetPath)) {
                model.targetIndex = -1
            } else if (isNotEmpty(stateInfos)) {
                for (i2 in stateInfos.indices) {
                    if (stateInfos[i2].detail!!.name == model.targetPath) {
                        model.targetIndex = i2
                        break
                    }
                }
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        model.mediaListLiveData.postValue(ArrayList<Any?>(stateInfos))
    }
    emit(true)
}
