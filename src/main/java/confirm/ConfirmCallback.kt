package confirm

/** What a confirm dialog ([app.dialog.ConfirmDialog]) reports: the positive button, or a cancel. */
interface ConfirmCallback {
    fun executeClick()

    fun onCancel()
}
