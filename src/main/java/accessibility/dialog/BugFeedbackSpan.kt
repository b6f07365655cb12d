/*
 * Makes a span of PermissionGuideDialog text a blue underlined link. A click asks the callback to
 * open app settings, logs bug_feedback_click once per registered listener, notifies onDismiss and
 * closes the dialog.
 */
package accessibility.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.analytics.EventTracker
import app.accessibility.ListenerRegistry
import touch.assistivetouch.easytouch.R

class BugFeedbackSpan(val dialog: PermissionGuideDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        dialog.replaced = true
        val callback: DismissListener? = dialog.callback as DismissListener?
        if (callback != null) {
            callback.openAppSettings()
        }
        for (l in ListenerRegistry.listeners) {
            EventTracker.logAccessibility("bug_feedback_click")
        }
        if (callback != null) {
            callback.onDismiss()
        }
        dialog.dismiss()
    }

    override fun updateDrawState(ds: TextPaint) {
        // super is not called, so bg_blue replaces the paint's default link colour.
        ds.color = dialog.context.getColor(R.color.bg_blue)
        ds.isUnderlineText = true
    }
}
