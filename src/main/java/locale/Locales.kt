package locale

import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import java.util.Locale

/* The locales of a configuration (accessibility AppHelper.getPrimaryLocale). */

/** The platform's locale list, from Android 7.0. */
class PlatformLocaleList(@JvmField val localeList: LocaleList)

@RequiresApi(Build.VERSION_CODES.N)
object LocaleApi24 {
    @JvmStatic
    fun getLocales(configuration: Configuration): LocaleList = configuration.locales
}

/** The configuration's locales, first the primary one. */
class ConfigurationLocales(@JvmField val locales: List<Locale>) {
    constructor(list: PlatformLocaleList) : this((0 until list.localeList.size()).map { list.localeList[it] })

    val primary: Locale? get() = locales.firstOrNull()

    companion object {
        @JvmStatic
        fun forLocale(locale: Locale): ConfigurationLocales = ConfigurationLocales(listOf(locale))
    }
}
