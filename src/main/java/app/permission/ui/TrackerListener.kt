package app.permission.ui

/**
 * Told when the keep-alive permission guide ([PermissionGuideDialog]) or the sheet it opens
 * closes; `suppressed` is true when the guide closed only to hand over to that sheet.
 */
interface TrackerListener {
    fun onDismissed(suppressed: Boolean)
}
