/*
 * Copies torch callbacks for the controller's camera into its torchOn and cameraReady fields.
 * Updates happen under the controller's lock, and listeners are notified outside it, only on a
 * real change: code 1 for torch state, code 2 for availability.
 */
package app.device.toggles

import android.hardware.camera2.CameraManager
import android.text.TextUtils

internal class TorchStateCallback(
    private val controller: TorchController
) : CameraManager.TorchCallback() {

    override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
        if (!TextUtils.equals(cameraId, controller.cameraId)) return
        // A mode change shows the torch is usable, so availability is set to true before the
        // on/off state is compared.
        setFlashState(true)
        val changed: Boolean
        synchronized(controller) {
            changed = controller.torchOn != enabled
            controller.torchOn = enabled
        }
        if (changed) {
            controller.notifyListeners(1, enabled)
        }
    }

    override fun onTorchModeUnavailable(cameraId: String) {
        if (!TextUtils.equals(cameraId, controller.cameraId)) return
        setFlashState(false)
    }

    fun setFlashState(available: Boolean) {
        val changed: Boolean
        synchronized(controller) {
            changed = controller.cameraReady != available
            controller.cameraReady = available
        }
        if (changed) {
            controller.notifyListeners(2, available)
        }
    }
}
