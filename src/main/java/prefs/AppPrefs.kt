package prefs

import android.content.Context
import android.content.SharedPreferences

/** The preferences of the ad revenue reports: the revenue caches and the pro flag, opened once. */
object AppPrefs {
    private var prefs: SharedPreferences? = null

    /** The shared editor of [get]'s file, kept once made. */
    @JvmField
    var editor: SharedPreferences.Editor? = null

    /** The cached "taichi_pro_enable" flag, null until it was read. */
    @JvmField
    var proEnabled: Boolean? = null

    @JvmStatic
    fun get(context: Context): SharedPreferences =
        prefs ?: context.applicationContext.getSharedPreferences("ad_revenue_prefs", Context.MODE_PRIVATE).also { prefs = it }
}
