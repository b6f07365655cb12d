package accessibility.dialog

/**
 * Callback of the third accessibility guide variant (the "service not working" sheet): the user
 * asked to grant again, asked for bug feedback, or the sheet closed.
 */
interface DismissListener {
    /** The user went back to the accessibility settings to grant again. */
    fun onShow()

    /** The user opened the bug feedback link. */
    fun openAppSettings()

    fun onDismiss()
}
