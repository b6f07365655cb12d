/*
 * A serializable pair whose equality compares both parts, with nulls allowed.
 */
package runtime

import java.io.Serializable

class Tuple<A, B>(
        val first: A,
        val second: B
) : Serializable {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Tuple<*, *>) return false
                if (first != other.first) return false
                if (second != other.second) return false
                return true
        }

        /**
         * Null parts count as 0. Example: part hashes 1 and 2 give 31 * 1 + 2 = 33, so swapping
         * the parts changes the hash.
         */
        override fun hashCode(): Int {
                var result = first?.hashCode() ?: 0
                result = 31 * result + (second?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String = "($first, $second)"
}
