/*
 * Computes a value once, on first read, and is safe for reads from several threads. The file-level
 * suppression lets it use the standard library's internal UNINITIALIZED_VALUE marker to tell "not
 * yet computed" apart from a null result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime

import java.io.Serializable

class LazyValue<T>(initializer: () -> T) : Lazy<T>, Serializable {
        var initializer: (() -> T)? = initializer
        /**
         * Volatile so the unlocked fast-path read sees a value written by another thread under the
         * lock.
         */
        @Volatile var storedValue: Any? = UNINITIALIZED_VALUE
        val lock: Any = this

        override fun isInitialized(): Boolean = storedValue !== UNINITIALIZED_VALUE

        override val value: T
                get() {
                        val _v1 = storedValue
                        if (_v1 !== UNINITIALIZED_VALUE) {
                                @Suppress("UNCHECKED_CAST")
                                return _v1 as T
                        }
                        // double-checked locking: re-read the value under the lock
                        return synchronized(lock) {
                                val _v2 = storedValue
                                if (_v2 !== UNINITIALIZED_VALUE) {
                                        @Suppress("UNCHECKED_CAST") (_v2 as T)
                                } else {
                                        // If the initializer throws, nothing is stored and the
                                        // initializer is kept, so the next read tries again.
                                        val typedValue = initializer!!()
                                        storedValue = typedValue
                                        // Clearing the initializer drops its captured references
                                        // once the value exists.
                                        initializer = null
                                        typedValue
                                }
                        }
                }

        override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
