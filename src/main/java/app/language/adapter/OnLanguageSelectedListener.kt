package app.language.adapter

// Told the name that was picked in a LanguageAdapter text list
interface OnLanguageSelectedListener {
    fun onLanguageSelected(name: String)
}
