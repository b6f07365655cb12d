package app.guide

import android.view.View
import app.analytics.EventTracker
import app.dispatch.AppUtils
import app.mainactions.MainMenuAction
import app.text.AppHelper
import touch.assistivetouch.easytouch.main.MainActivity

class UpdateGuideClickListener(val dialog: UpdateGuideDialog, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                AppHelper.decodeString("", "")
                dialog.dismiss()
            }
            1 -> {
                AppHelper.decodeString("", "")
                dialog.isClicked = true
                val callback = dialog.callback
                if (callback != null) {
                    val activity = callback.activity
                    MainActivity.overlayDialog(
                        activity,
                        MainMenuAction(activity, 14)
                    )
                }
                dialog.dismiss()
                EventTracker.logClean("update_guide_add_click")
            }
            else -> {
                AppHelper.decodeString("", "")
                dialog.isClicked = true
                AppUtils.startCleaning(dialog.getContext())
                dialog.dismiss()
                EventTracker.logClean("update_guide_try_click")
            }
        }
    }
}
