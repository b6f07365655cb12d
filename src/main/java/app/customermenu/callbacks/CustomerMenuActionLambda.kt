package app.customermenu.callbacks

import analytics.EventLogger
import android.content.Intent
import listeners.ActivityActionListener
import strings.StringCodec
import app.toast.ToastHelper
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity
import touch.assistivetouch.easytouch.customermenu.menustyle.CustomerMenuStyleActivity
import ui.UiHelper

class CustomerMenuActionLambda(val activity: CustomerMenuActivity, val index: Int) : kotlin.jvm.internal.Lambda<Any>(
    0
), Function0<Any> {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                activity.onBackClicked()
            }

            1 -> {
                activity.styleScreenOpened = true
                val menuRootContent = activity.menuRootContent
                menuRootContent?.setMinimumHeight(menuRootContent.getHeight())
                activity.startActivity(Intent(activity, CustomerMenuStyleActivity::class.java))
                EventLogger.logEvent("menu_style_click")
            }

            2 -> {
                // Toggles between layout 1 and layout 2
                val newLayout = if ((activity.viewModel().layoutType.getValue() as Int?) == 2) 1 else 2
                activity.viewModel().menuRepository.resetItems()
                activity.viewModel().menuRepository.saveLayoutType(newLayout)
                activity.viewModel().layoutType.setValue(newLayout)
                activity.setSavedState(false)
                CustomerMenuActivity.refreshState(activity)
                EventLogger.logEvent("menu_lay_click_" + (if (newLayout == 2) 4 else 3))
            }

            3 -> {
                val confirmDialog = UiHelper.createConfirmDialog(
                    activity,
                    ActivityActionListener(activity, 13)
                )
                confirmDialog.setTitleRes(2131821072)
                confirmDialog.setMessageRes(2131821021)
                confirmDialog.setPositiveRes(2131820575)
                confirmDialog.setNegativeRes(2131820578)
                confirmDialog.show()
                EventLogger.logEvent("menu_reset_click")
            }

            4 -> {
                val menuPageManager = activity.viewPager
                if (menuPageManager == null || menuPageManager.currentItem != 0) {
                    activity.viewModel().pageType.setValue(2)
                } else {
                    activity.viewModel().pageType.setValue(1)
                }
                activity.setSavedState(true)
                CustomerMenuActivity.refreshState(activity)
                ToastHelper.show(activity, 0, activity.getString(2131820942), 12)
                EventLogger.logAction(StringCodec.decode("", ""))
                EventLogger.logEvent("menu_save_done")
            }

            5 -> {
                val viewPager2 = activity.viewPager
                if (viewPager2 != null && viewPager2.currentItem > 0) {
                    activity.scrolledByButton = true
                    viewPager2.setCurrentItem(
                        viewPager2.currentItem - 1
                    )
                }
            }

            6 -> {
                val viewPager2 = activity.viewPager
                if (viewPager2 != null && viewPager2.adapter != null) {
                    if (viewPager2.currentItem < viewPager2.adapter!!.itemCount - 1) {
                        activity.scrolledByButton = true
                        viewPager2.setCurrentItem(
                            viewPager2.currentItem + 1
                        )
                    }
                }
            }

            7 -> {
                return activity.getViewModelStore()
            }

            else -> {
                return activity.getDefaultViewModelCreationExtras()
            }
        }
        return Unit
    }
}
