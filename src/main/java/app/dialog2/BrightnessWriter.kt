/*
 * Writes the held brightness value into a system setting using the dialog's context.
 */
package app.dialog2

import app.device.toggles.ConnectivityUtils
import app.dispatch.AppUtils
import app.text.AppHelper

class BrightnessWriter(private val dialog: BrightnessDialog) {
    var brightness = 0

    fun write() {
        val context = dialog.context
        // When AppUtils.checkWriteSettings returns false, the value is dropped without any write.
        if (AppUtils.checkWriteSettings(context)) {
            ConnectivityUtils.putSystemSettingInt(context, brightness, AppHelper.decodeString("", ""))
        }
    }
}
