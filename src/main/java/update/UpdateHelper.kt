package update

import android.app.AlertDialog
import app.core.StartupActivity
import app.dialog.CommonUtils
import app.update2.UpdateDialogClickListener

/** The update offer of the server configuration. */
object UpdateHelper {
    /** Update opens the store page; Later asks again after six more starts. */
    fun showUpdateDialog(activity: StartupActivity, storeUrl: String, title: String, info: String, version: Int) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(info)
            .setPositiveButton(android.R.string.ok, UpdateDialogClickListener(activity, version, storeUrl))
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                CommonUtils.getServerConfigPrefs(activity).edit().putInt("update_later_count", 1).apply()
            }
            .show()
    }
}
