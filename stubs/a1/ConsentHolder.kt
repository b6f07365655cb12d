// Stand-in for a shrunk holder of outside code (not served): a Flutter method channel (messenger, name,
// codec) or a holder of the UMP consent information in [value]. No Dart side runs.
package a1

import io.flutter.plugin.common.BinaryMessenger

class ConsentHolder(
    @JvmField val messenger: BinaryMessenger?,
    @JvmField val name: Any?,
    @JvmField val codec: Any?,
    @JvmField val kind: Int,
) {
    @JvmField
    var value: Any? = null

    @JvmField
    var handler: Any? = null

    fun setHandler(handler: Any?) {
        this.handler = handler
    }
}
