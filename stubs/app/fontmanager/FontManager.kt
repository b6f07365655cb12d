// Stand-in for the Flutter loader and its native side (the Flutter engine is not served): no Dart code runs, so
// there is no native font manager to warm up.
package app.fontmanager

class FontManager {
    val nativeBridge = NativeBridge()

    class NativeBridge {
        fun prefetchDefaultFontManager() {}
    }
}
