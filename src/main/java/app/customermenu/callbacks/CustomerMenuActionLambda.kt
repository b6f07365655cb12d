/*
 * A zero-argument callback whose fixed index picks one action on the customer menu screen. The
 * actions are going back or exiting, opening the style screen, switching layout, asking to confirm
 * a reset, saving, and paging the pager back or forward. Indexes 0 to 6 act on the activity and
 * return Unit. Index 7 returns the activity's view-model store, and any other index returns its
 * default creation extras, so the same class serves both click handlers and view-model lookups.
 */
package app.customermenu.callbacks

import app.analytics.EventTracker as EventLogger
import android.content.Intent
import app.delegate.TaggedDelegate as ActivityActionListener
import app.text.AppHelper as StringCodec
import app.toast.ToastHelper
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity
import touch.assistivetouch.easytouch.customermenu.menustyle.CustomerMenuStyleActivity
import app.dialog.createConfirmDialog
import touch.assistivetouch.easytouch.R

/**
 * Arity 0 passed to the Lambda base matches Function0; the index is never checked, so any value
 * other than 0 to 7 lands in the creation-extras branch.
 */
class CustomerMenuActionLambda(val activity: CustomerMenuActivity, val index: Int) : kotlin.jvm.internal.Lambda<Any>(
    0
), Function0<Any> {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                activity.handleBackExit()
            }

            1 -> {
                // The delayed-show flag is raised before the style screen starts, and the ad
                // container's minimum height is pinned to its current height; a null container is
                // skipped by the safe call.
                activity.shouldShowDelayed = true
                val menuRootContent = activity.adContainer
                menuRootContent?.setMinimumHeight(menuRootContent.getHeight())
                activity.startActivity(Intent(activity, CustomerMenuStyleActivity::class.java))
                EventLogger.logMenu("menu_style_click")
            }

            2 -> {
                // Toggles between layout 1 and layout 2
                val newLayout = if ((activity.viewModel.pageType.getValue() as Int?) == 2) 1 else 2
                // Stored items are reset before the new layout is written to preferences and to
                // pageType; the screen is then marked unsaved and the next button refreshed.
                activity.viewModel.preferences.resetItems()
                activity.viewModel.preferences.setScale(newLayout)
                activity.viewModel.pageType.setValue(newLayout)
                activity.setSavedState(false)
                CustomerMenuActivity.updateNextEnabled(activity)
                // The logged number differs from the layout: switching to layout 2 logs
                // menu_lay_click_4, and switching to layout 1 logs menu_lay_click_3.
                EventLogger.logMenu("menu_lay_click_" + (if (newLayout == 2) 4 else 3))
            }

            3 -> {
                // Nothing is reset here; only a confirm dialog is shown, with a tagged delegate
                // over the activity, tag 13, as its listener.
                val confirmDialog = createConfirmDialog(
                    activity,
                    ActivityActionListener(activity, 13)
                )
                confirmDialog.setTitleRes(R.string.reset_title)
                confirmDialog.setMessageRes(R.string.customer_menu_reset_message)
                confirmDialog.setPositiveRes(R.string.dialog_confirm)
                confirmDialog.setNegativeRes(R.string.dialog_not_now)
                confirmDialog.show()
                EventLogger.logMenu("menu_reset_click")
            }

            4 -> {
                val menuPageManager = activity.pager
                // With no pager, or with the pager on any page but the first, currentIndex becomes
                // 2; only page 0 gives 1.
                if (menuPageManager == null || menuPageManager.currentItem != 0) {
                    activity.viewModel.currentIndex.setValue(2)
                } else {
                    activity.viewModel.currentIndex.setValue(1)
                }
                // Marks the screen saved, refreshes the next button, shows the applied toast and
                // then logs two menu events.
                activity.setSavedState(true)
                CustomerMenuActivity.updateNextEnabled(activity)
                ToastHelper.showToast(activity, 0, activity.getString(R.string.style_applied_toast))
                EventLogger.logMenu(StringCodec.decode("", ""))
                EventLogger.logMenu("menu_save_done")
            }

            5 -> {
                val viewPager2 = activity.pager
                // Moves back only when there is an earlier page, raising scrolledByButton just
                // before the move.
                if (viewPager2 != null && viewPager2.currentItem > 0) {
                    activity.scrolledByButton = true
                    viewPager2.setCurrentItem(
                        viewPager2.currentItem - 1
                    )
                }
            }

            6 -> {
                val viewPager2 = activity.pager
                if (viewPager2 != null && viewPager2.adapter != null) {
                    // Moves forward only below the last page: with 3 items, pages 0 and 1 advance
                    // and page 2 stays put.
                    if (viewPager2.currentItem < viewPager2.adapter!!.itemCount - 1) {
                        activity.scrolledByButton = true
                        viewPager2.setCurrentItem(
                            viewPager2.currentItem + 1
                        )
                    }
                }
            }

            7 -> {
                // These two branches return directly, so they skip the Unit returned at the end.
                return activity.viewModelStore
            }

            else -> {
                return activity.defaultViewModelCreationExtras
            }
        }
        return Unit
    }
}
