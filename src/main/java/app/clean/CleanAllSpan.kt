/*
 * A ClickableSpan for a text link. A tap sets awaitingPermissionResult, opens app details and logs
 * clean_all_click, exactly as CleanActionCallback kind 4 does, and the link is drawn in the
 * clean_all_link colour with an underline.
 */
package app.clean

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.dispatch.AppUtils
import touch.assistivetouch.easytouch.clean.CleanActivity
import touch.assistivetouch.easytouch.R

// Underlined "clean all" link that opens the app details settings.
class CleanAllSpan(private val activity: CleanActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        activity.awaitingPermissionResult = true
        AppUtils.openAppDetails(activity)
        app.analytics.EventTracker.logClean("clean_all_click")
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = activity.getColor(R.color.clean_all_link)
        ds.isUnderlineText = true
    }
}
