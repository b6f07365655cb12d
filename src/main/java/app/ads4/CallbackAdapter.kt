package app.ads4

import app.text.AppHelper
import messaging.ResultListener

class CallbackAdapter(
    val callback: Function0<Unit>,
    val kind: Int
) : ResultListener {
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> {
                AppHelper.decodeString("", "")
                callback()
            }
            1 -> {
                AppHelper.decodeString("", "")
                callback()
            }
            2 -> {
                AppHelper.decodeString("", "")
                callback()
            }
            else -> {
                AppHelper.decodeString("", "")
                callback()
            }
        }
    }
}
