package interval

/** Told the interval that was picked in a LanguageAdapter interval list (the screen-timeout dialog). */
fun interface IntervalSelectCallback {
    fun onIntervalSelected(interval: String)
}
