package state

/** What can drop its state: [reset] to the start, [clear] to empty. */
interface Resettable {
    fun reset()

    fun clear()
}
