package app.font

/** Hears that a font request failed, with its reason. */
interface FontListener {
    fun onFailed(reason: Int)

    fun onTypefaceLoaded(typeface: android.graphics.Typeface)
}
