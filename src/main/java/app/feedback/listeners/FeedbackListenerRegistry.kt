package app.feedback.listeners

import app.analytics.EventTracker

/** Who hears of a sent feedback: the app's event tracker, which logs the submit and its reasons. */
object FeedbackListenerRegistry {
    @JvmField
    val listeners: List<Any> = listOf(EventTracker)
}
