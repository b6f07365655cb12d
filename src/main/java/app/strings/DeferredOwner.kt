package app.strings

/** Messages of the read-only lists' bound checks. */
object DeferredOwner {
    /** "[label1][first][label2][second]", as "index: 3, size: 2". */
    @JvmStatic
    fun concat(first: Int, second: Int, label1: String, label2: String): String = label1 + first + label2 + second

    @JvmStatic
    fun concatWithLabels(first: Int, second: Int, label1: String, label2: String): String = concat(first, second, label1, label2)
}
