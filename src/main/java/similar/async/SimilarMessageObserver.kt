/*
 * Observes string messages and starts IO-bound work in the activity's lifecycle scope, ignoring
 * the message text. Kind 0 runs notifyUpdateCoroutine on a copy of the adapter's groups. Other
 * kinds reload as SimilarLoadFlow does: they read the stored records, group them, post the groups
 * or null, recompute the summary, and dispatch pending items. They then emit true into a
 * ScanFlowCollector. Both paths run the flow on Dispatchers.IO, discard its exceptions through an
 * empty catch, and are cancelled with the lifecycle scope.
 */
package similar.async

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.util7.AppUtils
import app.core2.MediaSyncHelper
import app.dispatch.TypedDispatcher
import app.clean.ScanFlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity
import touch.assistivetouch.easytouch.clean.similar.SimilarViewModel

class SimilarMessageObserver(
    private val activity: SimilarActivity,
    private val kind: Int
) : Observer<String> {
    override fun onChanged(value: String) {
        when (kind) {
            0 -> {
                activity.lifecycleScope.launch {
                    val model = activity.viewModel
                    val list = activity.listAdapter?.data
                    val groupFlow = flow<Boolean> {
                        notifyUpdateCoroutine(
                            model,
                            ArrayList<model.SimilarGroup?>(list ?: emptyList())
                        )
                    }.flowOn(Dispatchers.IO)
                    // collect() with no collector runs the flow for its side effects and discards
                    // any emitted values.
                    groupFlow.catch { }.collect()
                }
                return
            }

            else -> {
                activity.lifecycleScope.launch {
                    val model = activity.viewModel
                    // The same notifyDone value is passed to buildGroups and to ScanFlowCollector.
                    val notifyDone = false
                    val groupFlow = flow<Boolean> {
                        val list = MediaSyncHelper.getSecondaryDao().getAll()
                        val isEmpty = AppUtils.isNullOrEmpty(list)
                        val groupsLiveData = model.similarGroupsLiveData
                        if (isEmpty) {
                            if (notifyDone) {
                                model.isDoneLiveData.postValue(true)
                            }
                            // An empty store returns before emit, so the ScanFlowCollector
                            // receives nothing.
                            groupsLiveData.postValue(null)
                            return@flow
                        } else {
                            val holder = model.resultHolder
                            val aStripKeepFront = holder.buildGroups(holder.groupRecords(list), notifyDone)
                            if (notifyDone) {
                                model.isDoneLiveData.postValue(true)
                            }
                            if (AppUtils.isNotEmpty(aStripKeepFront)) {
                                groupsLiveData.postValue(aStripKeepFront)
                            } else {
                                groupsLiveData.postValue(null)
                            }
                            SimilarViewModel.computeSimilarSummary(model, aStripKeepFront)
                            if (holder.pendingItems.size > 0) {
                                MediaSyncHelper.dispatchInBatches900(holder.pendingItems, TypedDispatcher(9))
                            }
                            // The emit happens only after the groups and summary are posted and
                            // pending items are dispatched.
                            emit(true)
                            return@flow
                        }
                    }.flowOn(Dispatchers.IO)
                    // The catch is placed before collect, so exceptions from the IO block are
                    // dropped and the collector just stops receiving.
                    groupFlow.catch { }.collect(ScanFlowCollector(notifyDone, model, 2))
                }
                return
            }
        }
    }
}
