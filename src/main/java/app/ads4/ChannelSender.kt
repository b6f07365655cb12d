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

    // The screens send their page events and open their channels under these names
    val messenger: g_2
        get() = engine

    // The engine under the name the merged runnable (app.ui.DispatchRunnable kind 18) reads it by
    val owner: g_2
        get() = engine

    fun sendPageEvent(channel: String, data: Boolean, callback: Function0<Unit>) = dispatchOnMainThread(channel, data, callback)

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
        // The sender that the bridge set up, under the name the channel handlers read
        val channel: ChannelSender?
            get() = FlutterBridge.channelSender

        val lazyDispatcher = lazy(LazyThreadSafetyMode.NONE, ActionLambda.nullAction)

        // The codec holder under the name DispatchRunnable kind 18 reads it by
        val settingsLazy: Lazy<Any?>
            get() = lazyDispatcher

        @Suppress("UNCHECKED_CAST")
        fun codec(): MessageCodec<Any?> = lazyDispatcher.value as MessageCodec<Any?>
    }
}
