/*
 * A clickable text span that logs an about-link click to every registered listener, then hands its
 * owner dialog to PermissionGuideDialog.reopenAsNext.
 */
package accessibility.dialog

import android.text.style.ClickableSpan
import android.view.View
import app.accessibility.ListenerRegistry

class AboutLinkSpan(
    private val owner: PermissionGuideDialog,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        ListenerRegistry.listeners.forEach { listener ->
            listener.logAccessibility("access_about_click")
        }
        PermissionGuideDialog.reopenAsNext(owner)
    }

}
