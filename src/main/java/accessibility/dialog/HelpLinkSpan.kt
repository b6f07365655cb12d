/*
 * A red, underlined text span that opens a fixed help page in a viewer activity and then calls
 * onHelpLinkClick on every registered listener.
 */
package accessibility.dialog

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.accessibility.ListenerRegistry
import touch.assistivetouch.easytouch.R

/**
 * Opens external help page and notifies the registered listeners.
 */
internal class HelpLinkSpan(
    private val owner: PermissionGuideDialog,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        try {
            val uri = Uri.parse("https://support.google.com/googleplay/android-developer/answer/10144311")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The new-task flag lets startActivity run from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            owner.context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as no app being able to handle the link, is printed and swallowed,
            // so the listeners below are still notified.
            e.printStackTrace()
        }
        ListenerRegistry.listeners.forEach { listener ->
            listener.onHelpLinkClick()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = owner.context.getColor(R.color.red_main)
        ds.isUnderlineText = true
    }
}
