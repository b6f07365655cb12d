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

    // Lets a tooltip's text wrap within three quarters of the screen width
    @JvmStatic
    fun wrapText(view: android.widget.TextView) {
        view.maxWidth = view.resources.displayMetrics.widthPixels * 3 / 4
    }

    @JvmStatic
    fun adjustTextView(view: android.widget.TextView) = wrapText(view)
}
