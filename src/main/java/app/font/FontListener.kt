package app.font

/** Hears that a font request failed, with its reason. */
interface FontListener {
    fun onFailed(reason: Int)
}
