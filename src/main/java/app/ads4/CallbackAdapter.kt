/*
 * Turns a Flutter channel reply into a plain callback: the value Dart replies with is ignored, and
 * each reply runs the stored callback once. Every branch of kind takes the same steps, so kind
 * does not change the outcome.
 */
package app.ads4

import app.text.AppHelper
import io.flutter.plugin.common.BasicMessageChannel

class CallbackAdapter(
    val callback: Function0<Unit>,
    val kind: Int
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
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
