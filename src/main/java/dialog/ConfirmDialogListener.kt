package dialog

import confirm.ConfirmCallback

/** A confirm dialog's listener whose positive button is [onConfirm]. */
interface ConfirmDialogListener : ConfirmCallback {
    fun onConfirm()

    override fun executeClick() = onConfirm()
}
