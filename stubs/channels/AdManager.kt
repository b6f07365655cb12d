// Stand-in for a Flutter method channel (the Flutter embedding is not served here): no Dart side, so the
// handler is registered with the messenger and nothing ever calls it.
package channels

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class AdManager(val messenger: BinaryMessenger, val name: String, val codec: MessageCodec<*>, val kind: Int) {
    var handler: Any? = null

    @JvmName("registerHandler")
    fun setHandler(handler: Any?) {
        this.handler = handler
        messenger.setMessageHandler(name, null)
    }
}
