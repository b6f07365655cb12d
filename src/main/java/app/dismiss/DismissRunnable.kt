package app.dismiss

import android.view.View
import app.devicegrid.DeviceGridView
import app.dialog2.PanelDialog
import dev.bravavia.feedback.FeedbackActivity
import quicksettings.SettingsListener

/**
 * Kind 19: closes the menu panel when run. Kind 20: hands the clicks of the device page's
 * cells on to the panel's MultiHolder. Kind 7: a feedback reason was ticked, so the
 * "pick a reason" warning goes away.
 */
class DismissRunnable(val target: Any, val kind: Int) : Runnable, SettingsListener {

    override fun run() {
        when (kind) {
            7 -> (target as FeedbackActivity).warningView?.visibility = View.GONE
            else -> (target as PanelDialog).dismiss()
        }
    }

    override fun onFunctionClick(id: Int) = (target as DeviceGridView).listener.onFunctionClick(id)

    override fun onToggleClick(id: Int, enabled: Boolean): Boolean =
        (target as DeviceGridView).listener.onToggleClick(id, enabled)

    override fun onModeClick(id: Int, mode: Int): Boolean = (target as DeviceGridView).listener.onModeClick(id, mode)
}
