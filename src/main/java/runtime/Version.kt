/*
 * A comparable version object whose code is fixed at construction, so every instance has the same
 * code.
 */
package runtime

class Version : Comparable<Version> {
    val code: Int

    init {
        require(IntRange(0, 255).contains(1) && IntRange(0, 255).contains(9) && IntRange(0, 255).contains(0)) {
            "Version components are out of range: 1.9.0"
        }
        code = 67840
    }

    /**
     * Because code is the same constant for every instance, compareTo returns 0 and equals returns
     * true for any two Versions.
     */
    override fun compareTo(other: Version): Int =
        this.code - other.code

    override fun equals(other: Any?): Boolean =
        other is Version && this.code == other.code

    override fun hashCode(): Int =
        this.code

    override fun toString(): String =
        "${1}.${9}.${0}"

    companion object {
        val instance: Version = Version()
    }
}
