package app.dialog2

import app.device.toggles.ConnectivityUtils
import app.dispatch.AppUtils
import app.util.AppHelper

class BrightnessWriter(private val dialog: BrightnessDialog) {
    var brightness = 0

    fun write() {
        val context = dialog.context
        if (AppUtils.hasPermission(context)) {
            ConnectivityUtils.setRadioEnabled(context, brightness, AppHelper.decodeString("", ""))
        }
    }
}
