// Stand-in for the Flutter JSON method codec (the Flutter embedding is not served here): no Dart side, so it codes nothing.
package codecs

import io.flutter.plugin.common.MessageCodec

class Codec : MessageCodec<Any?> {
    companion object {
        @JvmField
        val INSTANCE = Codec()
    }
}
