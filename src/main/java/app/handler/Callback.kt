package app.handler

/** Gets one value. */
interface Callback<T> {
    fun invoke(o: T)
}
