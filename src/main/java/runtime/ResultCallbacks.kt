/*
 * Holds either a plain value or a Failure in one untyped field. Equality and hash follow that
 * field, with null hashing to 0, and the text form reads Failure(...) or Success(value).
 */
package runtime

import java.io.Serializable

class ResultCallbacks<out T>(
        val value: Any?
) : Serializable {
        override fun equals(other: Any?): Boolean =
                other is ResultCallbacks<*> && value == other.value

        override fun hashCode(): Int =
                value?.hashCode() ?: 0

        override fun toString(): String =
                when (value) {
                        is Failure -> value.toString() // "Failure($exception)"
                        else -> "Success($value)"
                }

        /**
         * Returns the wrapped exception only for a Failure; any other input, null included, gives
         * null.
         */
        companion object {
                @JvmStatic
                fun exceptionOrNull(result: Any?): Throwable? =
                        when (result) {
                                is Failure -> result.exception
                                else -> null
                        }
        }
}
