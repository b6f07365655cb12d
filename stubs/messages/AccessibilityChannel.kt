// Stand-in for a Flutter message channel with a task queue (the Flutter embedding is not served here): no
// Dart side, so the handler is registered with the messenger and nothing ever calls it.
package messages

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class AccessibilityChannel(
    val messenger: BinaryMessenger,
    val name: String,
    val codec: MessageCodec<*>,
    val taskQueue: Any?,
    val kind: Int
) {
    var handler: Any? = null

    /** Sends [message]; with no Dart side it goes to the messenger and no reply comes. */
    fun send(message: Any?, reply: Any?) {
        messenger.send(name, null, null)
    }

    @JvmName("registerHandler")
    fun setHandler(handler: Any?) {
        this.handler = handler
        messenger.setMessageHandler(name, null)
    }
}
