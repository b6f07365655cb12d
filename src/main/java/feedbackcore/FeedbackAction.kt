package feedbackcore

import dev.bravavia.feedback.FeedbackActivity

// The feedback screen's ending once the mail was handed to a mail app (kind 1: back from the mail
// app; kind 0: the screen was rebuilt after the mail was sent): it closes, returning that it sent.
class FeedbackAction(val activity: FeedbackActivity, val kind: Int) : Runnable {

    override fun run() {
        activity.finish()
    }
}
