package app.accessibility

/**
 * Which accessibility permission screens are up in the main task. The dialogs set their flag on
 * show and clear it on dismiss or when their host is destroyed; the app-open ad is held back
 * while any of them is up.
 */
object AccessibilityFlags {
    /** PermissionGuideDialog, variant 0. */
    @JvmField
    var leadVisible = false

    /** PermissionGuideDialog, variant 1. */
    @JvmField
    var guideVisible = false

    /** PermissionGuideDialog, variant 2. */
    @JvmField
    var isFeedbackShowing = false

    /** PermissionLeadDialog. */
    @JvmField
    var isTutorialShowing = false

    /** Requests handed to the system settings that are still pending, by name. */
    @JvmField
    var flags: LinkedHashMap<String, Boolean> = LinkedHashMap()

    var shownVariant0: Boolean
        get() = leadVisible
        set(value) { leadVisible = value }

    var shownVariant1: Boolean
        get() = guideVisible
        set(value) { guideVisible = value }

    var shownVariant2: Boolean
        get() = isFeedbackShowing
        set(value) { isFeedbackShowing = value }

    val requestShowing: Boolean
        get() = leadVisible || isTutorialShowing

    val guideShowing: Boolean
        get() = guideVisible

    val settingsShowing: Boolean
        get() = isFeedbackShowing

    val pendingFlags: LinkedHashMap<String, Boolean>
        get() = flags

    val pendingRequests: LinkedHashMap<String, Boolean>
        get() = flags
}
