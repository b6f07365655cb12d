package localization

/** Looks a string resource up by its name, in the given locale or the current one. */
interface LocalizationProvider {
    fun getStringResource(key: String, locale: String?): String?
}
