package app.analytics2

import app.text.AppHelper

/**
 * Puts an id that Firebase hands back into the device parameters (kind 0: the analytics
 * app-instance id, kind 1: the installation id) and, once their receiver is ready, hands them on.
 */
class ParamSetter(val kind: Int, val flag: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        DeviceInfo.params.put(AppHelper.decode("", ""), value)
        if (DeviceInfo.initialized) {
            DeviceInfo.eventSink?.invoke()
        }
    }

    companion object {
        @JvmField
        val REFERRER_SETTER = ParamSetter(0, 0)
    }
}
