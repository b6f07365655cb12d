package compat

import android.os.LocaleList
import java.util.Locale

// Locale helpers for API 24 and up
object LocaleCompat {

    // The first, preferred locale of a configuration's list
    @JvmStatic
    fun firstLocale(locales: LocaleList): Locale = locales.get(0)
}
