package analytics

/** The app's event log ([app.analytics.EventTracker]). */
typealias EventLogger = app.analytics.EventTracker
