package app.bridge

import io.flutter.plugin.common.StandardMessageCodec

// The language page's channel to the Flutter side: messages go in Flutter's standard codec
object FlutterLanguageApi {
    val codec = lazy { StandardMessageCodec.INSTANCE }
}
