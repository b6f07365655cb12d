package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.device.toggles.ConnectivityUtils
import app.dialog2.FloatingSettingsDialog

/**
 * Kind 8: the sound dialog's receiver of volume changes made elsewhere (keys, other apps); its
 * four sliders and icons follow the new stream volumes. A slider that the user is dragging
 * keeps its own value (FloatingFuncSeekBar holds outside updates back meanwhile).
 */
class SystemEventReceiver(val target: Any, val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val dialog = target as FloatingSettingsDialog
        val ctx = dialog.context
        dialog.timeoutSeekBar?.progress = ConnectivityUtils.getStreamVolume2(2, ctx) - dialog.minTimeout
        dialog.offsetSeekBar?.progress = ConnectivityUtils.getStreamVolume2(3, ctx) - dialog.minOffset
        dialog.volumeSeekBar?.progress = ConnectivityUtils.getStreamVolume2(4, ctx) - dialog.minVolume
        dialog.brightnessSeekBar?.progress = ConnectivityUtils.getStreamVolume2(0, ctx) - dialog.minBrightness
        dialog.updateTimeoutIcon()
        dialog.updateVolumeIcon()
        dialog.updateOffsetIcon()
        dialog.updateBrightnessIcon()
    }
}
