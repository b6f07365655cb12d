/*
 * Replaces a PermissionGuideDialog with a PermissionDialog when the span is tapped. The new sheet
 * gets the guide's settings and a kind-2 Dispatcher that points back at the guide. The guide's
 * status text is copied in, the sheet is shown, and the guide is then dismissed with its callbacks
 * suppressed.
 */
package app.permission.ui

import android.text.style.ClickableSpan
import android.view.View

import app.dispatch3.Dispatcher

class DialogLinkSpan(
    val host: PermissionGuideDialog
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val dialog = host
        val context = dialog.context
        val callback = Dispatcher(target = dialog, kind = 2)
        val cancelOnTouchOutside = dialog.cancelOnTouchOutside2
        val source = dialog.reportSource
        val autoBindMarker = dialog.resetGlobalFlag
        val secondaryDialog = PermissionDialog(
            context, autoBindMarker, callback, cancelOnTouchOutside,
            source
        )
        secondaryDialog.setUpSheetContent()
        // A missing view or missing text gives an empty string, which leaves the sheet's own
        // message in place.
        val statusMessage = dialog.statusText?.text?.toString() ?: ""
        if (statusMessage.isNotEmpty()) {
            val msgView = secondaryDialog.messageView
            // messageView stays null when the sheet's layout has no message view, and the copy is
            // then skipped.
            if (msgView != null) {
                msgView.text = statusMessage
            }
        }
        secondaryDialog.show()
        PermissionGuideDialog.isSuppressed = true
        dialog.suppressCallbacks = true
        dialog.dismiss()
    }
}
