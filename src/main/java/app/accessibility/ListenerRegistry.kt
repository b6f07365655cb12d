package app.accessibility

import app.analytics.EventTracker

/**
 * Listeners of the accessibility permission flow (the app's one logs its steps to the event
 * tracker), and the step at which the user last went to the system settings (`config`) or asked
 * to grant again from the bug-feedback link (`pendingConfig`).
 */
object ListenerRegistry {
    /** What the flow tells its listeners. */
    interface Listener {
        fun logAccessibility(name: String)

        /** The help link has no event of its own in the app. */
        fun onHelpLinkClick() {}

        /** Nor has the closing of the "service not working" sheet. */
        fun onDismiss() {}

        /** The tutorial closed on [page] (1-based) without going to the settings; no event either. */
        fun onDismissed(page: Int, brand: String) {}

        /** The tutorial moved on from [page] (0-based) by its button; no event either. */
        fun onNextClick(page: Int) {}

        /** The lead sheet moved on to [page] (1-based) for the maker [brand]; no event either. */
        fun onPageSelected(page: Int, brand: String) {}
    }

    @JvmField
    val listeners: ArrayList<Listener> = arrayListOf(object : Listener {
        override fun logAccessibility(name: String) = EventTracker.logAccessibility(name)
    })

    @JvmField
    var config: LogAccessibilityDoneTodo? = null

    @JvmField
    var pendingConfig: LogAccessibilityDoneTodo? = null
}
