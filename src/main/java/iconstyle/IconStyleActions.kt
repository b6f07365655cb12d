package iconstyle

import app.analytics.EventTracker
import app.dialog.SystemUiUtils
import app.dialogs.DialogBuilder
import app.dispatch3.Dispatcher
import app.toast.ToastHelper
import kotlin.jvm.internal.Lambda
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleActivity

// Runs one of the icon style screen actions, chosen by index.
class IconStyleActions(
    val activity: FloatingIconStyleActivity,
    val index: Int
) : Lambda<Any?>(0), Function0<Any?> {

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
                val ctx = SystemUiUtils.createAndStartTask(activity, Dispatcher(target = activity, kind = 18))
                ctx.setTitleText(2131821072)
                ctx.setMessage(2131821093)
                ctx.setPositiveButton(2131820575)
                ctx.setNegativeButton(2131820578)
                ctx.show()
                EventTracker.logGesture("icon_style_reset_click")
                return kotlinUnit
            }
            2 -> {
                activity.saveSettings()
                val message = activity.getString(2131820942)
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
