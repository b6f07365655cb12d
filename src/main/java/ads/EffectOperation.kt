package ads

/** A pending operation that completes once the last of its signals is removed. */
class EffectOperation(private val onComplete: () -> Unit) {
    /** The pending signals. */
    val e = HashSet<Any?>()

    /** Completes the operation. */
    fun b() {
        onComplete()
    }
}
