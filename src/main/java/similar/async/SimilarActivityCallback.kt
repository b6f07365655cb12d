/*
 * Applies a value delivered to the activity, choosing the handling by the construction-time kind
 * and casting the argument to the type that kind expects; a wrong type throws ClassCastException.
 * Kinds 0 and 1 act only on true: 0 finishes the activity, and 1 ends the loading state no sooner
 * than 300 ms after it began. Kind 2 puts groups into the adapter or opens the empty page. Kind 3
 * fills the counts and the delete button from a summary. Kinds 4 and 5 refresh the whole list or
 * one item, and other kinds refresh select-all on true.
 */
package similar.async

import model.SimilarGroup
import app.similar.SimilarSummary
import android.annotation.SuppressLint
import app.util7.AppUtils
import app.dialog.CommonUtils
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity

class SimilarActivityCallback(
    private val activity: SimilarActivity,
    private val kind: Int
) : (Any?) -> Unit  {
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("NotifyDataSetChanged")
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                if (o as Boolean) {
                    activity.finish()
                    return
                }
            }

            1 -> {
                if (o as Boolean) {
                    // Cancels delayedTask if it is still pending, so it cannot fire after loading
                    // has ended.
                    activity.mainHandler.removeCallbacks(activity.delayedTask)
                    val animationView = activity.loadingAnimation
                    // A visibility of 0 is View.VISIBLE; if the animation was never shown, the
                    // views appear at once.
                    if (animationView != null && animationView.getVisibility() == 0) {
                        // Keep the loading animation visible for at least 300 ms
                        val l = 300L - (System.currentTimeMillis() - activity.loadStartTime)
                        // If loading began 120 ms ago, l is 180, and a kind-1 runnable shows the
                        // views 180 ms later. If it began 400 ms ago, l is -100 and the views are
                        // shown now.
                        if (l > 0) {
                            CommonUtils.runDelayedOnMain(
                                SimilarActivityRunnable(
                                    activity,
                                    1
                                ), l
                            )
                        } else {
                            SimilarActivity.showViews(activity)
                        }
                    } else {
                        SimilarActivity.showViews(activity)
                    }
                    return
                }
            }

            2 -> {
                val list = o as List<*>?
                val notEmpty = AppUtils.isNotEmpty(list)
                if (notEmpty) {
                    activity.listAdapter?.setList(list as List<SimilarGroup>)
                } else {
                    activity.openEmptyPage()
                }
            }

            3 -> {
                val summary = o as SimilarSummary?
                activity.selectedSizeView?.text = SimilarActivity.formatCount(summary?.selectedCount ?: 0)
                activity.totalSizeView?.text = SimilarActivity.formatCount(summary?.totalCount ?: 0)
                // startTime keeps the selected size, and action kind 3 tests it before deleting.
                activity.startTime = summary?.selectedSize ?: 0L
                activity.deleteButton?.setText(activity.getString(
                        R.string.file_clean_delete_with_size,
                        AppUtils.formatFileSize(summary?.selectedSize ?: 0L)
                    )
                )
                // A null summary shows 0 counts but leaves the button enabled. Only a real summary
                // with a selected size of 0 disables it and clears select-all.
                if (summary != null && summary.selectedSize == 0L) {
                    activity.deleteButton?.isEnabled = false
                    activity.selectAllFlag = false
                    activity.updateSelectAllState()
                } else {
                    activity.deleteButton?.isEnabled = true
                }
            }

            4 -> {
                // The cast only checks the type; the value itself is not used.
                o as Boolean
                activity.listAdapter?.notifyDataSetChanged()
            }

            5 -> {
                val d = o as Number
                val intValue = d.toInt()
                val adapter = activity.listAdapter
                var  i = 0
                if (adapter != null) {
                    val data = adapter.data
                    if (data != null) {
                        i = data.size
                    }
                }
                // Notifies only when the index is below the adapter's item count; a null adapter
                // or null data gives a count of 0.
                if (i > intValue) {
                    activity.listAdapter?.notifyItemChanged(intValue)
                }
            }

            else -> {
                // The fallback kind refreshes select-all only on true; false does nothing.
                if (o as Boolean) {
                    activity.updateSelectAllState()
                    return
                }
            }
        }
    }
}
