package app.functions

/** A function of two arguments. */
fun interface BinaryFunction<A, B, R> {
    fun invoke(a: A, b: B): R
}
