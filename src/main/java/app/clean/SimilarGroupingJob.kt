/*
 * Groups the secondary DAO's records by caption and keeps only groups that hold a record with
 * count 0. It then sums start over the records that are not enabled, in surviving groups of two or
 * more. The sum goes to "similar_size" and to sizeToClean, and completed is posted only when flag
 * is set.
 */
package app.clean

import app.core2.AppFacade
import app.core2.MediaSyncHelper
import app.model.ShortRecord
import kotlinx.coroutines.flow.FlowCollector
import touch.assistivetouch.easytouch.clean.CleanViewModel

class SimilarGroupingJob(
    private val viewModel: CleanViewModel,
    private val flag: Boolean,
) {

    @Throws(Exception::class)
    suspend fun invoke(collector: FlowCollector<Boolean>) {
        val cs = MediaSyncHelper.getSecondaryDao().getAll()
        val ccs = ArrayList<ShortRecord>()
        val csMap = mutableMapOf<String, ArrayList<ShortRecord>>()
        val m = HashMap<String, Boolean>()
        val al = arrayListOf<String>()

        // al keeps captions in first-seen order, and m marks each caption that has a zero-count
        // record.
        for (ci in cs) {
            if (csMap[ci.caption] == null) {
                val lc = arrayListOf(ci)
                if (ci.count == 0) {
                    m[ci.caption] = true
                }
                al.add(ci.caption)
                csMap[ci.caption] = lc
            } else {
                if (ci.count == 0 && m[ci.caption] == null) {
                    m[ci.caption] = true
                }
                csMap[ci.caption]!!.add(ci)
            }
        }

        // Drop groups without any record whose count is 0
        if (csMap.size != m.size) {
            // Every key of m is also a key of csMap, so equal sizes mean that no group needs
            // dropping.
            val arr = arrayListOf<String>()
            al.indices.forEach {
                if (m[al[it]] == null) {
                    csMap.remove(al[it])
                } else {
                    arr.add(al[it])
                }
            }
        }

        // Example: captions A (counts 0, 3), B (2) and C (0) leave A and C, and only A, with two
        // records, reaches ccs.
        for (entry in csMap) {
            val lCs = entry.value
            if (lCs.size > 1) {
                ccs.addAll(lCs)
            }
        }

        var sizeToClean = 0L
        for (index in ccs.indices) {
            if (!ccs[index].enabled) {
                sizeToClean += ccs[index].start
            }
        }

        val sizeToRemove = "similar_size"
        if (sizeToClean >= 0) {
            AppFacade.putPref(sizeToClean, sizeToRemove)
        }

        viewModel.sizeToClean.postValue(sizeToClean)
        if (flag) {
            viewModel.completed.postValue(true)
        }

        collector.emit(true)
    }

}
