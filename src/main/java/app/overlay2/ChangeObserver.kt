/*
 * A LiveData observer for OverlayView whose behavior depends on observerId. Id 0 reacts to values
 * 4, 5 and 11. Any other id reacts to values 1 and 2 by opening a BrightnessManager panel and
 * marking it openedFromOverlay. Both branches cast the value to Int, so a null or non-Int value
 * throws. All other values are ignored.
 */
package app.overlay2

import android.os.Build
import androidx.lifecycle.Observer
import app.device.toggles.ConnectivityUtils
import app.dialog2.BrightnessManager
import app.dispatch.AppUtils
import app.text.AppHelper as TextHelper
import screenrecord.ScreenRecorder

class ChangeObserver(
    val overlayView: OverlayView,
    val observerId: Int
) : Observer<Any?> {

    override fun onChanged(newValue: Any?) {
        when (observerId) {
            0 -> {
                val value = newValue as Int
                if (value == 4) {
                    // Values 4 and 5 do nothing while recording or on API level 29 and up.
                    // Otherwise, if the permission check passes, the keep-alive service shows
                    // toast 0 or 1.
                    if (ScreenRecorder.isRecording || Build.VERSION.SDK_INT >= 29) return
                    if (AppUtils.hasPermission(overlayView.context, TextHelper.decode("", ""))) {
                        AppUtils.keepAliveService?.showToast(0)
                    }
                } else if (value == 5) {
                    if (ScreenRecorder.isRecording || Build.VERSION.SDK_INT >= 29) return
                    if (AppUtils.hasPermission(overlayView.context, TextHelper.decode("", ""))) {
                        AppUtils.keepAliveService?.showToast(1)
                    }
                } else if (value == 11) {
                    // Sets the radio to the opposite of the current Bluetooth state.
                    ConnectivityUtils.setRadioEnabled(
                        overlayView.context,
                        !ConnectivityUtils.isBluetoothOn(overlayView.context),
                        null,
                        0
                    )
                }
            }
            else -> {
                val value = newValue as Int
                if (value == 1) {
                    BrightnessManager.getInstance(overlayView.context).apply {
                        showMainPanel()
                        show()
                        openedFromOverlay = true
                    }
                } else if (value == 2) {
                    BrightnessManager.getInstance(overlayView.context).apply {
                        showSettingsPanel()
                        show()
                        openedFromOverlay = true
                    }
                }
            }
        }
    }
}
