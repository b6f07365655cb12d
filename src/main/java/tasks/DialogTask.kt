package tasks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.dialog2.PanelDialog
import app.dialog2.RefreshTask

/**
 * The menu panel's receiver of the Wi-Fi state broadcast (registered by ReceiverRegisterJob):
 * the Wi-Fi cell (id 10) is bound again from the new state.
 */
class DialogTask(val dialog: PanelDialog, val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        RefreshTask(dialog, 1).run()
    }
}
