package app.ads4

import android.os.Handler
import android.os.Looper
import app.text.AppHelper
import io.flutter.plugin.common.BinaryMessenger as g_2
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec

class ChannelSender(
    val engine: g_2
) {
    val handler = Handler(Looper.getMainLooper())

    fun dispatchOnMainThread(channel: String, data: Boolean, callback: Function0<Unit>) {
        var isMainThread = false
        try {
            isMainThread = Looper.myLooper() == Looper.getMainLooper()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (isMainThread) {
            BasicMessageChannel(engine, AppHelper.decodeString("", ""), codec())
                .send(
                    arrayListOf(channel, data),
                    CallbackAdapter(callback, 1)
                )
        } else {
            Handler(Looper.getMainLooper()).post {
                dispatchDirect(channel, data, callback)
            }
        }
    }

    fun dispatchDirect(channel: String, data: Boolean, callback: Function0<Unit>) {
        BasicMessageChannel(engine, AppHelper.decodeString("", ""), codec())
            .send(
                arrayListOf(channel, data),
                CallbackAdapter(callback, 2)
            )
    }

    companion object {
        val lazyDispatcher = lazy(LazyThreadSafetyMode.NONE, ActionLambda.nullAction)

        @Suppress("UNCHECKED_CAST")
        fun codec(): MessageCodec<Any?> = lazyDispatcher.value as MessageCodec<Any?>
    }
}
