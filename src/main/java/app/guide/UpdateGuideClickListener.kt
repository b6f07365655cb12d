/*
 * Click handler for UpdateGuideDialog's buttons, with mode choosing the action: 0 closes, 1 asks
 * the holder's activity for an overlay dialog that runs MainMenuAction 14, and any other value
 * starts cleaning. Modes other than 0 also log an event after dismissing.
 */
package app.guide

import android.view.View
import app.analytics.EventTracker
import app.dispatch.AppUtils
import app.mainactions.MainMenuAction
import app.text.AppHelper

class UpdateGuideClickListener(val dialog: UpdateGuideDialog, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                AppHelper.decodeString("", "")
                dialog.dismiss()
            }
            1 -> {
                AppHelper.decodeString("", "")
                // isClicked is set before dismiss, so UpdateGuideDialog.dismiss skips the holder's
                // dismiss action for this button.
                dialog.isClicked = true
                val callback = dialog.callback
                // With no holder, this button only dismisses and logs.
                if (callback != null) {
                    val activity = callback.activity
                    activity.showOverlayDialog(
                        { MainMenuAction(activity, 14).invoke() },
                        null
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
