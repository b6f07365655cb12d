package app.feedback.action

import android.app.Dialog
import app.delegate.TaggedDelegate
import dev.bravavia.feedback.FeedbackActivity

/**
 * An option of the feedback screen's photo sheet (ActionDispatcher kind 10): [index] 0 takes a
 * photo with the camera, 1 picks one from the gallery; either closes the sheet.
 */
class DialogAction(val delegate: TaggedDelegate, val dialog: Dialog, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        val activity = delegate.target as FeedbackActivity
        dialog.dismiss()
        if (index == 0) {
            activity.openCamera()
        } else {
            activity.galleryLauncher.launch("image/*")
        }
        return Unit
    }
}
