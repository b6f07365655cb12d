/*
 * Passes observed values on to a BaseDialog. In mode 0 a non-null Int restyles the window and then
 * calls applyOrientation, while any other mode dismisses the dialog on a true value.
 */
package app.dialog2

import androidx.lifecycle.Observer

class DialogObserver(private val dialog: BaseDialog, private val mode: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val it = (value as Int?)
                if (it != null) {
                    dialog.applyWindowStyle()
                    dialog.applyOrientation(it)
                }
            }
            else -> {
                val it = (value as Boolean)
                if (it){
                    dialog.dismiss()
                }

            }
        }
    }
}
