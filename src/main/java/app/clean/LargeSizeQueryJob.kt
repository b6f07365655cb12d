package app.clean

import android.database.Cursor
import app.core2.AppFacade
import app.core2.MediaSyncHelper
import app.model.LongBox
import app.util7.AppUtils
import codec.StringCodec
import kotlinx.coroutines.flow.FlowCollector
import listutil.ListUtils
import touch.assistivetouch.easytouch.clean.CleanViewModel
import y0.l_2

class LargeSizeQueryJob(
    private val viewModel: CleanViewModel,
) {

    @Throws(Exception::class)
    suspend fun invoke(collector: FlowCollector<Boolean>) {
        val dao1 = MediaSyncHelper.getFileDao()
        StringCodec.decode("", "")
        val query = l_2.b(1, StringCodec.decode("", ""))
        val sizeAdjust = 52428800L
        query.f(1, sizeAdjust)

        val database = dao1.db
        database.b()
        val cursor: Cursor = database.m(query, null)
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
            cursor.close()
            query.c()
        }

        val largeSizeString = "large_size"
        var totalLargeSize = 0L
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
