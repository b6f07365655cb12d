// Stand-in for a live value with its version (androidx LiveData keeps these members package-private): setting a
// value bumps the version and hands it to each observer, on the main thread.
package app.events

import android.os.Looper
import androidx.lifecycle.Observer

class LiveDataVersion {
    @JvmField
    var count = 0

    @JvmField
    var value: Any? = null

    @JvmField
    val observers = java.util.concurrent.CopyOnWriteArrayList<Observer<Any?>>()

    fun dispatchingValue(only: Observer<Any?>?) {
        (only?.let { listOf(it) } ?: observers).forEach { it.onChanged(value) }
    }

    companion object {
        @JvmStatic
        fun assertMainThread(methodName: String) {
            check(Looper.myLooper() == Looper.getMainLooper()) { "Cannot invoke $methodName on a background thread" }
        }
    }
}

class EventSender<T> {
    @JvmField
    val version = LiveDataVersion()

    @Suppress("UNCHECKED_CAST")
    fun addObserver(observer: Observer<*>) {
        version.observers.add(observer as Observer<Any?>)
    }
}
