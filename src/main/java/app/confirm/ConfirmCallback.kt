package app.confirm

/** What the media list's quit dialog reports when the user confirms leaving the clean. */
interface ConfirmCallback : confirm.ConfirmCallback {
    fun quitClean()

    /** The confirm dialog's positive button (the icon style screen's reset). */
    fun resetIconStyle()

    override fun executeClick() = resetIconStyle()

    override fun onCancel() = quitClean()
}
