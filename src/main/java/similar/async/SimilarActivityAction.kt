/*
 * Carries out one activity action chosen by the integer kind passed at construction. Kind 0 goes
 * back, and kind 1 flips the select-all flag and launches the load coroutine in the activity's
 * lifecycle scope. Kind 2 strips checked records out of the adapter's groups and opens the file
 * removal screen with their tags. Kind 3 gathers the checked records and calls requestDelete with
 * a lambda that runs kind 2. Kind 4 returns the view model store, and any other kind returns the
 * default creation extras.
 */
package similar.async

import model.SimilarGroup
import app.similar.SimilarSummary
import app.model.ShortRecord
import androidx.lifecycle.lifecycleScope
import app.text.AppHelper
import app.analytics.EventTracker
import app.ui.listeners.MultiCallbackHolder
import kotlinx.coroutines.launch
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity

/**
 * Each call returns Unit, except kind 4 and the fallback kind, which return view model objects.
 * The cast warning is suppressed for the adapter data cast in kind 3.
 */
class SimilarActivityAction(
    private val activity: SimilarActivity,
    private val kind: Int
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // A zero size is used when the view model holds no summary.
        val l = 0L
        when(kind) {
            0 -> {
                activity.handleBack()
                return Unit
            }
            1 -> {
                // The flag is flipped before updateSelectAllState so the refresh reads the new
                // value.
                activity.selectAllFlag = !activity.selectAllFlag
                activity.updateSelectAllState()
                activity.lifecycleScope.launch {
                    loadSimilarCoroutine(activity)
                }
                return Unit
            }
            2 -> {
                val list1 = ArrayList<Any?>()
                // Only the list is copied; the groups are the same objects as the adapter's, so
                // removing records below also changes the adapter's groups.
                val list2 = ArrayList<SimilarGroup>()
                val adapter = activity.listAdapter
                if (adapter != null) {
                    val data = adapter.data
                    if (data != null) {
                        val dataVal = data
                        list2.addAll(dataVal)
                    }
                }
                // Take the checked records out of their groups; groups left with one record are dropped
                val list3 = ArrayList<Any?>()
                // Groups and records are walked backwards so removeAt never shifts an index still
                // to be visited. For records [a checked, b, c checked], c is removed at index 2, b
                // is kept, and a is removed at index 0. That leaves [b], so the size is 1 and the
                // group is dropped.
                for (i2 in list2.size - 1 downTo 0) {
                    val similarGroupVal = list2[i2]
                    var i3 = similarGroupVal.records.size - 1
                    val records = similarGroupVal.records
                    while (i3 >= 0) {
                        val recordVal = records[i3]
                        if (recordVal.enabled) {
                            list3.add(recordVal.tag)
                            similarGroupVal.records.removeAt(i3)
                        }
                        i3--
                    }
                    // The check is <= 1, so a group emptied entirely is dropped as well.
                    if (records.size <= 1) {
                        list2.removeAt(i2)
                    }
                }
                // list1 receives the records' tags, not the records themselves.
                list1.addAll(list3)
                activity.needRefresh = true
                val helper = app.permission.AppHelper.Companion
                val value = activity.viewModel.similarResultLiveData.value as SimilarSummary?
                val l1 = if (value != null) value.selectedSize else l
                val callback = MultiCallbackHolder(activity)
                val autoStart = activity.autoStart
                helper.startFileRemoveActivity(
                    activity,
                    1,
                    list1,
                    l1,
                    false,
                    false,
                    callback,
                    activity.adShown,
                    activity.resultShown,
                    autoStart
                )
                // These three flags are cleared after the launch, so the next removal starts with
                // all of them false.
                activity.autoStart = false
                activity.adShown = false
                activity.resultShown = false
                return Unit
            }
            3 -> {
                // startTime holds the summary's selected size (callback kind 3 sets it), so this
                // branch runs only when something is selected.
                if (activity.startTime != 0L) {
                    val text = AppHelper.decodeString("", "")
                    EventTracker.logClean("clean_all_click_" + text)
                    val list = activity.listAdapter?.data as List<SimilarGroup>?
                    // Collect every checked record of every group
                    val list1 = ArrayList<ShortRecord>()
                    // The !! throws if the adapter or its data is null.
                    for (i1 in list!!.size - 1 downTo 0) {
                        val group = list[i1]

                        for (i2 in group.records.size - 1 downTo 0) {
                            val records = group.records
                            val recordVal = records[i2]
                            if (recordVal.enabled) {
                                list1.add(recordVal)
                            }
                        }
                    }
                    AppHelper.decodeString("", "")
                    // The lambda creates a fresh kind-2 action, so confirming the delete reuses
                    // the removal path above.
                    SimilarActivity.requestDelete(
                        activity, list1,
                        { SimilarActivityAction(activity, 2).invoke() }
                    )
                }
                return  Unit
            }
            // These two kinds return objects instead of Unit, which is why the declared return
            // type is Any?.
            4 ->  return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
