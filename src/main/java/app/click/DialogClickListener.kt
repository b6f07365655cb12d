package app.click

import android.app.Dialog
import android.view.View

/** The back buttons of the feedback dialog (kinds 0 and 1): they close it. */
class DialogClickListener(val dialog: Dialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
