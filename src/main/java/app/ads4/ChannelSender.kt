package app.ads4

import android.os.Handler
import android.os.Looper
import app.dialog.SystemUiUtils
import app.text.AppHelper
import app.util5.ArrayLists
import X7.g_2
import channel.AccessibilityChannel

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
            AccessibilityChannel(engine, AppHelper.decodeString("", ""), lazyDispatcher.value, null, 21)
                .send(
                    ArrayLists.of(channel, data),
                    CallbackAdapter(callback, 1)
                )
        } else {
            Handler(Looper.getMainLooper()).post {
                dispatchDirect(channel, data, callback)
            }
        }
    }

    fun dispatchDirect(channel: String, data: Boolean, callback: Function0<Unit>) {
        AccessibilityChannel(engine, AppHelper.decodeString("", ""), lazyDispatcher.value, null, 21)
            .send(
                ArrayLists.of(channel, data),
                CallbackAdapter(callback, 2)
            )
    }

    companion object {
        val lazyDispatcher = SystemUiUtils.createUnsafeLazy(ActionLambda.nullAction)
    }
}
