/*
 * A red, underlined text span that replaces the owner guide dialog with a PermissionLeadDialog
 * built from the same context, accessibility parameter and callback.
 */
package accessibility.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.accessibility.ListenerRegistry
import app.dispatch2.CallbackAdapter
import touch.assistivetouch.easytouch.R

/**
 * Opens the tutorial dialog and closes the owner dialog.
 */
class TutorialLinkSpan(private val owner: PermissionGuideDialog) : ClickableSpan() {

    override fun onClick(widget: View) {
        owner.replaced = true
        ListenerRegistry.listeners.forEach { listener ->
            listener.logAccessibility("access_tutorial_click")
        }
        PermissionLeadDialog(
            context = owner.context,
            accessibilityParam = owner.accessParam,
            activityRef = owner.callback as CallbackAdapter?
        ).also {
            // The content is set up before show, and the new dialog is shown before the owner is
            // dismissed, with replaced already set to true.
            it.setUpSheetContent()
            it.show()
        }
        owner.dismiss()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = owner.context.getColor(R.color.red_main)
        ds.isUnderlineText = true
    }

}
