package app.dismiss

import actions.ActionCallback
import android.view.View
import com.bumptech.glide.MiscUtils
import dialogs.SelectionDialog
import nortavik.ui.NortaVikFragment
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

    /** Kind 14: a slot of the menu editor was tapped, so the function picker opens for it (-6, -5 and 1 to 25). */
    fun onDismiss(position: Int) {
        val fragment = target as NortaVikFragment
        val activity = fragment.activity ?: return
        val functions = MiscUtils.createItemsForIds(activity, intArrayOf(-6, -5) + IntArray(25) { it + 1 })
        fragment.decoration = SelectionDialog.create(activity, null, functions, fragment.items, 1, ActionCallback(fragment, activity, position, 7))
        fragment.decoration?.show()
    }
}
