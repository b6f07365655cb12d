package app.strings

// String helpers of the settings and home screen code
object StringSearch {

    // The text without its first count characters
    @JvmStatic
    fun dropPrefix(count: Int, text: String): String = text.drop(count)

    @JvmStatic
    fun contains(text: CharSequence, part: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(part, ignoreCase)

    // The first c at or after startIndex (mask: the call's defaulted arguments)
    @JvmStatic
    fun indexOf(text: CharSequence, c: Char, startIndex: Int, ignoreCase: Boolean, mask: Int): Int =
        text.indexOf(c, startIndex, ignoreCase)

    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()
}
