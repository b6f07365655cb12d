package app.confirm

/** What the media list's quit dialog reports when the user confirms leaving the clean. */
interface ConfirmCallback {
    fun quitClean()
}
