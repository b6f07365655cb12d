package app.receivers

import android.content.DialogInterface
import app.core.StartupActivity
import app.dialog.CommonUtils

/** "Later" on the server's update dialog (kind 1): counts how often the update was put off. */
class DialogClickHandler(val activity: StartupActivity, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val prefs = CommonUtils.getServerConfigPrefs(activity)
        prefs.edit().putInt("update_later_count", prefs.getInt("update_later_count", 0) + 1).apply()
    }
}
