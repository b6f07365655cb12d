/*
 * Adapts a CallbackLambda or MainResultAction to a LiveData Observer, passing each onChanged value
 * to the wrapped function and dropping its result. Equality and hashing go through the wrapped
 * function, so two wrappers around the same function count as one observer wherever Observer
 * equality is used.
 */
package app.inject

import androidx.lifecycle.Observer
import app.mainactions.MainResultAction
import app.text.AppHelper
import kotlin.jvm.internal.FunctionAdapter

class ObserverWrapper : Observer<Any?>, FunctionAdapter {

    constructor(b: CallbackLambda) {
        AppHelper.decodeString("", "")
        kind = 0
        delegate = b
    }

    /**
     * The Byte and Char parameters only select the constructor, and their values are never read.
     */
    constructor(b: CallbackLambda, b1: Byte) {
        AppHelper.decodeString("", "")
        kind = 1
        delegate = b
    }

    constructor(b: CallbackLambda, c: Char) {
        AppHelper.decodeString("", "")
        kind = 3
        delegate = b
    }

    constructor(b: MainResultAction) {
        AppHelper.decodeString("", "")
        kind = 2
        delegate = b
    }

    /**
     * kind is 2 for a MainResultAction and 0, 1 or 3 for a CallbackLambda, and only kind 2 changes
     * which cast the methods use.
     */
    private val kind: Int

    private val delegate: Any

    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            2 -> delegate as MainResultAction
            else -> delegate as CallbackLambda
        }
    }

    /**
     * All three branches do the same thing: the result is true only when other is both an Observer
     * and a FunctionAdapter whose delegate equals this one. Kind is not compared, so a kind 0
     * wrapper and a kind 3 wrapper around the same lambda are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0, 1 -> {
                val isObserver = other is Observer<*>
                var isEqual = false
                if (isObserver && other is FunctionAdapter) {
                    val o1: Any = this.getFunctionDelegate()
                    val functionDelegate: Any = other.getFunctionDelegate()
                    val equal = o1 == functionDelegate
                    isEqual = equal
                }
                isEqual
            }
            2 -> {
                val isObserver = other is Observer<*>
                var isEqual = false
                if (isObserver && other is FunctionAdapter) {
                    val o1: Any = this.getFunctionDelegate()
                    val functionDelegate: Any = other.getFunctionDelegate()
                    val equal = o1 == functionDelegate
                    isEqual = equal
                }
                isEqual
            }
            else -> {
                val isObserver = other is Observer<*>
                var isEqual = false
                if (isObserver && other is FunctionAdapter) {
                    val o1: Any = this.getFunctionDelegate()
                    val functionDelegate: Any = other.getFunctionDelegate()
                    val equal = o1 == functionDelegate
                    isEqual = equal
                }
                isEqual
            }
        }
    }

    /**
     * Hashes the delegate, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return when (kind) {
            2 -> (delegate as MainResultAction).hashCode()
            else -> (delegate as CallbackLambda).hashCode()
        }
    }

    override fun onChanged(p1: Any?) {
        when (kind) {
            2 -> (delegate as MainResultAction).invoke(p1)
            else -> (delegate as CallbackLambda).invoke(p1)
        }
    }
}
