package app.text

/**
 * Stand-in for the app's hidden-string decoder, which the first commit lacks.
 * Its callers pass their literals in hidden form (emptied here); it decodes nothing and
 * hands the first part back as it came.
 */
object AppHelper {
    @JvmStatic
    fun decode(data: String, key: String): String = data

    @JvmStatic
    fun decodeString(data: String, key: String): String = data

    @JvmStatic
    fun getString(data: String, key: String): String = data

    @JvmStatic
    fun orEmpty(data: String, key: String): String = data

    @JvmStatic
    fun st(data: String, key: String): String = data
}
