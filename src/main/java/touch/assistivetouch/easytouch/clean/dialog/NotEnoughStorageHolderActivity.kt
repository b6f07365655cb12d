/*
 * Shows a RateDialog over a bare background. Taps on the background go to an ActionDispatcher, and
 * dismissing the dialog goes to a DismissHandler.
 */
package touch.assistivetouch.easytouch.clean.dialog

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import app.activity.DismissHandler
import app.core.BaseActivity
import app.dialog.setOnClickAction
import app.overlay.ActionDispatcher
import app.ratedialog.RateDialog
import touch.assistivetouch.easytouch.R

class NotEnoughStorageHolderActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_dialog_not_enough_storage_holder

    override fun initViews() {}

    override fun initData() {
        val action = ActionDispatcher(this, 21)
        findViewById<View>(R.id.v_background).setOnClickAction(action)
        RateDialog(this).also {
            it.setUpSheetContent()
            it.setOnDismissListener(DismissHandler(this, 14))
        }.show()
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested on every version except Android O, and it is set before
        // super.onCreate.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * finishAndRemoveTask also removes the task from recents; a back press reaches it through here
     * too.
     */
    override fun finish() {
        finishAndRemoveTask()
    }
}
