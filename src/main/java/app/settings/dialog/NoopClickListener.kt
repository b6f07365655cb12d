package app.settings.dialog

import android.view.View

/**
 * Takes the clicks on a dialog's content so that they do not fall through to the root view,
 * whose click closes the dialog. [kind] only tells the users apart.
 */
class NoopClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
