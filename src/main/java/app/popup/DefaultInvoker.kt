/*
 * A Function0 whose invoke does nothing, shared through a single companion instance built with
 * arity 0.
 */
package app.popup

import kotlin.jvm.internal.Lambda

class DefaultInvoker(arity: Int) : Lambda<Unit>(arity), Function0<Unit> {
    // No-op callback
    override fun invoke() {
    }

    companion object {
        val instance = DefaultInvoker(0)
    }
}
