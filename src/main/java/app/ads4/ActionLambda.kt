/*
 * Wraps one of five fixed actions, chosen by an integer kind, as a no-argument function so it can
 * be passed wherever a () -> Any is expected. Kind 0 sends device parameters to Flutter, and every
 * other kind returns a new ResourceIds instance.
 */
package app.ads4

import app.analytics2.DeviceInfo
import io.flutter.plugin.common.StandardMessageCodec as ResourceIds
import app.text.AppHelper

class ActionLambda(private val kind: Int) : () -> Any {
    companion object {
        val saveDeviceAction = ActionLambda(0)
        val nullAction = ActionLambda(1)
        val emptyAction = ActionLambda(2)
        val debugAction = ActionLambda(3)
        val noopAction = ActionLambda(4)
    }

    public override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Kind 0 builds the current device parameter JSON and sends it through
                // FlutterBridge under a decoded event key, then returns Unit.
                val json = DeviceInfo.buildParamsJson()
                val key = AppHelper.decode("", "")
                FlutterBridge.sendEvent(key, json)
                return Unit
            }
            1 -> {
                return ResourceIds()
            }
            2 -> {
                return ResourceIds()
            }
            3 -> {
                return ResourceIds()
            }
            else -> {
                return ResourceIds()
            }
        }
    }
}
