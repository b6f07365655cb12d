package app.ads4

import io.flutter.plugin.common.StandardMessageCodec

/**
 * Makes the message codecs of the channels to the Flutter side: the app state's, the splash
 * screen's and the language screen's.
 */
class StateFactories private constructor(private val kind: Int) : () -> Any {

    override fun invoke(): Any = StandardMessageCodec()

    companion object {
        @JvmField
        val APP_STATE = StateFactories(0)

        @JvmField
        val SPLASH = StateFactories(1)

        @JvmField
        val LANGUAGE = StateFactories(2)
    }
}
