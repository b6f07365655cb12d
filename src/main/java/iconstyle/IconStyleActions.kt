/*
 * A zero-argument function object that the floating icon style activity can invoke to run one of
 * five behaviours picked by its fixed index. Indices 0 to 2 act on the activity: exit
 * confirmation, a reset confirmation dialog, and applying the chosen style. Index 3 and every
 * other index instead return an activity-owned object.
 */
package iconstyle

import app.analytics.EventTracker
import app.dialog.SystemUiUtils
import app.dialogs.DialogBuilder
import app.dispatch3.Dispatcher
import app.toast.ToastHelper
import kotlin.jvm.internal.Lambda
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleActivity
import touch.assistivetouch.easytouch.R

// Runs one of the icon style screen actions, chosen by index.
class IconStyleActions(
    val activity: FloatingIconStyleActivity,
    val index: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Returns Unit for indices 0, 1 and 2, the view model store for 3, and
     * defaultViewModelCreationExtras for any other index, such as 4, 7 or -1.
     */
    override fun invoke(): Any? {
        val kotlinUnit = Unit
        when (index) {
            0 -> {
                val companion = FloatingIconStyleActivity.Companion
                activity.confirmExit()
                EventTracker.newUserSp
                return kotlinUnit
            }
            1 -> {
                val theme = DialogBuilder.theme
                // The dialog is created with a Dispatcher that targets the same activity. Title,
                // message and both buttons are set before show(), so the reset prompt appears
                // complete.
                val ctx = SystemUiUtils.createAndStartTask(activity, Dispatcher(target = activity, kind = 18))
                ctx.setTitleText(R.string.reset_title)
                ctx.setMessage(R.string.icon_style_reset_message)
                ctx.setPositiveButton(R.string.dialog_confirm)
                ctx.setNegativeButton(R.string.dialog_not_now)
                ctx.show()
                // The click is logged only after show(), so the event is recorded even if the user
                // then declines the reset.
                EventTracker.logGesture("icon_style_reset_click")
                return kotlinUnit
            }
            2 -> {
                // Settings are saved before the toast and the button refresh, so those updates run
                // after the save.
                activity.saveSettings()
                val message = activity.getString(R.string.style_applied_toast)
                ToastHelper.showToast(activity, 0, message)
                activity.updateSaveButton()
                activity.updateResetButton(true)
                return kotlinUnit
            }
            3 -> {
                return activity.viewModelStore
            }
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
