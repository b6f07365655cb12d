/*
 * Click action for the variant-0 rate dialog. It dismisses the dialog, then reads the CodecWrapper
 * payload and either opens the rate flow (variant 0) or sends feedback (any other value). Each
 * path logs an event that names the button and the payload's resource.
 */
package app.ratedialog

import app.codec.CodecWrapper
import app.analytics.EventTracker
import base.BaseActivity
import callback.BooleanCallback
import app.device.toggles.AccessibilityRateHelper
import app.text.AppHelper
import app.util3.CommonUtils

class RateButtonAction(val dialog: RateDialog, val variant: Int) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
        // Dismissal runs first, so a null payload still closes the dialog but skips both the
        // action and the log event.
        val ctx = dialog.payload as CodecWrapper? ?: return

        when (variant) {
            0 -> {
                val decoded = AppHelper.decodeString("", "")
                val activity = ctx.activity as BaseActivity
                AccessibilityRateHelper.showRateDialog(
                    ctx.callback as BooleanCallback?,
                    decoded,
                    activity
                )
                EventTracker.logEvent("rate", "rate_yes_click_${ctx.resource}", false)
            }
            else -> {
                val decoded = AppHelper.decodeString("", "")
                CommonUtils.sendFeedback(ctx.activity as BaseActivity, decoded)
                EventTracker.logEvent("rate", "rate_not_click_${ctx.resource}", false)
            }
        }
    }
}
