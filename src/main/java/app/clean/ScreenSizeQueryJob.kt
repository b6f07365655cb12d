/*
 * Runs an argument-free Room query on the file DAO's database and wraps each row's first column,
 * read as a long, in a LongBox. It sums the values and stores the total under "screen_size". It
 * posts the same total to the view model's lastCleanTime and then emits true to the collector.
 */
package app.clean

import android.database.Cursor
import app.core2.AppFacade
import app.core2.MediaSyncHelper
import app.model.LongBox
import app.util7.AppUtils
import app.text.AppHelper as StringCodec
import kotlinx.coroutines.flow.FlowCollector
import touch.assistivetouch.easytouch.clean.CleanViewModel
import androidx.room.RoomSQLiteQuery

class ScreenSizeQueryJob(
    private val viewModel: CleanViewModel,
) {

    @Throws(Exception::class)
    suspend fun invoke(collector: FlowCollector<Boolean>) {
        val dao1 = MediaSyncHelper.getFileDao()
        StringCodec.decode("", "")
        // The query is acquired with zero arguments, so nothing is bound before it runs.
        val query = RoomSQLiteQuery.acquire(StringCodec.decode("", ""), 0)

        val database = dao1.db
        database.assertNotMainThread()
        val cursor: Cursor = database.query(query, null)
        var screenshotSizes = listOf<LongBox>()
        try {
            val rows = ArrayList<LongBox>(cursor.count)
            while (cursor.moveToNext()) {
                val size = cursor.getLong(0)
                if (!cursor.isNull(1)) {
                    cursor.getString(1)
                }
                rows.add(LongBox(size))
            }
            screenshotSizes = rows
        } finally {
            // Closing the cursor and releasing the query in finally frees both even if a row read
            // throws.
            cursor.close()
            query.release()
        }

        val screenshotStringSize = "screen_size"
        val screenshotSize = AppUtils.sumSizes(screenshotSizes)
        AppFacade.putPref(screenshotSize, screenshotStringSize)
        // postValue may be called off the main thread, and observers receive the value later on
        // the main thread.
        viewModel.lastCleanTime.postValue(screenshotSize)

        collector.emit(true)
    }

}
