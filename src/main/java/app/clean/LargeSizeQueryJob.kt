/*
 * Runs a one-argument Room query on the file DAO's database and wraps each row's first column,
 * read as a long, in a LongBox. It sums those values and writes the total to the "large_size"
 * preference and to the view model's cleanedSize. It emits true to the collector last, so a
 * collector sees the signal only after both writes. The database call asserts that it is not on
 * the main thread.
 */
package app.clean

import android.database.Cursor
import app.core2.AppFacade
import app.core2.MediaSyncHelper
import app.model.LongBox
import app.util7.AppUtils
import app.text.AppHelper as StringCodec
import kotlinx.coroutines.flow.FlowCollector
import app.util7.AppUtils as ListUtils
import touch.assistivetouch.easytouch.clean.CleanViewModel
import androidx.room.RoomSQLiteQuery

class LargeSizeQueryJob(
    private val viewModel: CleanViewModel,
) {

    @Throws(Exception::class)
    suspend fun invoke(collector: FlowCollector<Boolean>) {
        val dao1 = MediaSyncHelper.getFileDao()
        StringCodec.decode("", "")
        val query = RoomSQLiteQuery.acquire(StringCodec.decode("", ""), 1)
        val sizeAdjust = 52428800L
        // The acquire call reserves one argument, so the constant is bound to slot 1, the only
        // slot.
        query.bindLong(1, sizeAdjust)

        val database = dao1.db
        database.assertNotMainThread()
        val cursor: Cursor = database.query(query, null)
        var largeSizes = listOf<LongBox>()
        try {
            val rows = ArrayList<LongBox>(cursor.count)
            while (cursor.moveToNext()) {
                val size = cursor.getLong(0)
                if (!cursor.isNull(1)) {
                    cursor.getString(1)
                }
                rows.add(LongBox(size))
            }
            largeSizes = rows
        } finally {
            // The cursor is closed and the pooled query released in finally, so both are freed
            // even when reading a row throws.
            cursor.close()
            query.release()
        }

        val largeSizeString = "large_size"
        var totalLargeSize = 0L
        // An empty result stores and posts 0 without calling sumSizes.
        if (ListUtils.isNotEmpty(largeSizes)) {
            totalLargeSize = AppUtils.sumSizes(largeSizes)
            AppFacade.putPref(totalLargeSize, largeSizeString)
            viewModel.cleanedSize.postValue(totalLargeSize)
        } else {
            AppFacade.putPref(0L, largeSizeString)
            viewModel.cleanedSize.postValue(0L)
        }

        collector.emit(true)
    }

}
