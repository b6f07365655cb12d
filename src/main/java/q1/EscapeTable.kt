package q1

/** JSON escapes of the ASCII characters: each control character, the quote and the backslash; null where none. */
object EscapeTable {
    @JvmField
    val replacementChars: Array<String?> = arrayOfNulls<String>(128).also { table ->
        for (i in 0 until 32) {
            table[i] = String.format("\\u%04x", i)
        }
        table['"'.code] = "\\\""
        table['\\'.code] = "\\\\"
        table['\t'.code] = "\\t"
        table['\b'.code] = "\\b"
        table['\n'.code] = "\\n"
        table['\r'.code] = "\\r"
        table[12] = "\\f"
    }
}
