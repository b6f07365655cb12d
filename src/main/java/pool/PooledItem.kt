package pool

/** An entry of a pool: a key and its value, both cleared when the entry goes back to the pool. */
class PooledItem {
    @JvmField
    var key: Any? = null

    @JvmField
    var value: Any? = null
}
