package notice

import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import dialogs.BaseBottomSheetDialog
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.setting.permission.PermissionControlActivity

/**
 * The permission entrance sheet: tells the user that permissions are missing and opens the
 * permission settings screen. [callback] hears the sheet's end (an action run on dismiss), if given.
 */
class InfoSheetDialog(
    val activity: ComponentActivity,
    val callback: Runnable?
) : BaseBottomSheetDialog(activity, MODE_STANDARD, 0) {

    override fun getLayoutId(): Int = R.layout.dialog_permission_request

    override fun initViews() {
    }

    override fun setUpContent() {
        findViewById<View>(R.id.iv_back)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_allow)?.setOnClickListener {
            activity.startActivity(Intent(activity, PermissionControlActivity::class.java))
            dismiss()
        }
        setOnDismissListener { callback?.run() }
    }
}
