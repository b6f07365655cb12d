package app.startup

// Told when the user confirms the language tip popup
interface LanguageSelectListener {
    fun onLanSelect()
}
