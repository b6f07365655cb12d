/*
 * Applies values from the view model to the screen, with the mode choosing how the value is read.
 * Mode 0 finishes the activity on true, and mode 1 ends the loading state. Mode 2 swaps in a new
 * list or leaves for the empty screen, and mode 3 refreshes one row or all of them. Other modes
 * repaint the summary counts, the clean button and the select-all state.
 */
package app.cylelor

import app.dialog.CommonUtils
import app.model.StateInfo
import app.similar.SimilarSummary
import app.util7.AppUtils
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.empty.CleanEmptyActivity
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity

class CyleLorUiUpdater(
    val activity: CyleLorActivity,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                if (o as Boolean) {
                    activity.finish()
                }
            }
            1 -> {
                if (o as Boolean) {
                    // Any queued run of refreshTask on mainHandler is removed before the content
                    // views appear.
                    activity.mainHandler.removeCallbacks(activity.refreshTask)
                    val animationView = activity.loadingAnimation
                    if (animationView != null && animationView.visibility == 0) {
                        // Keeps the loading animation on screen for at least 300 ms
                        val delay = 300 - (System.currentTimeMillis() - activity.lastTotal)
                        if (delay > 0) {
                            CommonUtils.runDelayedOnMain(LoadingAnimationRunnable(activity, 1), delay)
                        } else {
                            CyleLorActivity.showContentViews(activity)
                        }
                    } else {
                        CyleLorActivity.showContentViews(activity)
                    }
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val list = o as List<StateInfo>
                if (AppUtils.isNotEmpty(list)) {
                    val adapter2 = activity.adapter
                    adapter2?.setList(list)
                } else {
                    if (!activity.isResumed) {
                        activity.needsFinish = true
                    } else {
                        CleanEmptyActivity.helper.start(if (activity.isTodoMode) 2 else 3, activity)
                        activity.finish()
                    }
                }
            }
            3 -> {
                val intValue = (o as Number).toInt()
                val adapter3 = activity.adapter
                if (adapter3 != null) {
                    // Out-of-range indices, such as -1 or itemCount, fall back to a full refresh.
                    if (intValue >= 0 && intValue < adapter3.itemCount) {
                        adapter3.notifyItemChanged(intValue)
                    } else {
                        adapter3.notifyDataSetChanged()
                    }
                }
            }
            else -> {
                val summary = o as SimilarSummary?
                val countView = activity.countView
                // Counts are written only while countView is visible (0 is View.VISIBLE), but the
                // button and the select-all state update either way.
                if (countView != null && countView.visibility == 0) {
                    val countText = activity.countView
                    countText?.setText(CyleLorActivity.formatNumber(activity, summary?.totalCount ?: 0))
                    val sizeText = activity.sizeView
                    sizeText?.setText(CyleLorActivity.formatNumber(activity, summary?.selectedCount ?: 0))
                }
                val cleanButton = activity.cleanButton
                cleanButton?.setText(activity.getString(R.string._e, AppUtils.formatFileSize(summary?.selectedSize ?: 0L)))
                // A null summary makes both sides null, so select-all turns on and the clean
                // button stays enabled; 3 selected out of 10 turns select-all off.
                activity.showHeader = summary?.selectedCount == summary?.totalCount
                val selected = activity.showHeader
                val selectedSize = activity.selectedSizeView
                selectedSize?.setSelected(selected)
                val iconView = activity.iconView
                iconView?.setImageResource(if (activity.showHeader) R.drawable.n_ else R.drawable.np)
                val cleanButton2 = activity.cleanButton
                cleanButton2?.setEnabled(!(summary != null && summary.selectedSize == 0L))
            }
        }
    }
}
