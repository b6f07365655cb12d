package selection

/** Told the value that was picked in a LanguageAdapter type list (the recording sound types). */
interface TypeSelectCallback {
    fun onTypeSelected(value: Int)
}
