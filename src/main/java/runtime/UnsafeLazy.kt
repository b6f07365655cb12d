/*
 * Computes a value once, on first read, with no locking, so two threads reading at the same time
 * may each run the initializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime

import java.io.Serializable

class UnsafeLazy<T> : Lazy<T>, Serializable {
        /**
         * No constructor sets this, so it must be assigned before the first read of value;
         * otherwise the !! call throws.
         */
        var initializer: (() -> T)? = null
        var storedValue: Any? = UNINITIALIZED_VALUE

        override fun isInitialized(): Boolean = storedValue !== UNINITIALIZED_VALUE

        override val value: T
                get() {
                        if (storedValue == UNINITIALIZED_VALUE) {
                                storedValue = initializer!!()
                                initializer = null
                        }
                        @Suppress("UNCHECKED_CAST")
                        return storedValue as T
                }

        override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
