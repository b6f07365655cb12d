package app.common

/** Small string builders. */
object Strings {
    /** [text] between [builder]'s opening and [close]. */
    @JvmStatic
    fun wrap(builder: StringBuilder, text: String?, close: Char): String = builder.append(text).append(close).toString()
}
