/*
 * Wraps a Throwable as a serializable failure whose equality, hash and text all come from the
 * wrapped exception; cause returns that same exception.
 */
package runtime

import java.io.Serializable

class Failure(
        val exception: Throwable
) : Serializable {
        /** A failure and whether it was handled (CommonUtils.runSuspend). */
        constructor(handled: Boolean, exception: Throwable) : this(exception)

        val cause: Throwable
                get() = exception

        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
}
