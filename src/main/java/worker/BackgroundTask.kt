package worker

import dev.bravavia.feedback.FeedbackActivity

// Work a closed screen leaves behind, run off the main thread (kind 13: the feedback screen's
// "feedback_" temporary files in the cache)
class BackgroundTask(val activity: FeedbackActivity, val kind: Int) : Runnable {

    override fun run() {
        activity.deleteTempFiles(activity.cacheDir)
    }
}
