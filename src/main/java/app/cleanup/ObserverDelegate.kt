/*
 * Adapts a function into a LiveData Observer that forwards each value to it. Equality and hash go
 * by the wrapped function, so two adapters around the same function count as one observer.
 */
package app.cleanup

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverDelegate(val kind: Int, val callback: Function1<Any?, Any>): Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
