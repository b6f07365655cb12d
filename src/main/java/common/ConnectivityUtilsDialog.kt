package common

import app.device.toggles.AccessibilityRateHelper
import base.BaseActivity
import callback.BooleanCallback
import android.content.Context

/** The rate prompt as the home screen's rate step (ClickHandler kind 8) calls it. */
object ConnectivityUtilsDialog {
    @JvmStatic
    fun canShow(context: Context, mark: Char, flags: Int): Boolean =
        AccessibilityRateHelper.shouldPromptRateFirst(context, mark, flags)

    @JvmStatic
    fun show(onClosed: BooleanCallback?, resource: String, activity: BaseActivity) =
        AccessibilityRateHelper.incrementRateAskAndShow(onClosed, resource, activity)
}
