package data

import android.content.Context

/** The app's local database of [nameResId] at [version], opened once; [callback] hears of its opening. */
class LocalDatabase(val context: Context, val nameResId: Int, val version: Int) {
    var callback: Any? = null
        private set

    fun setCallback(callback: Any?) {
        this.callback = callback
    }

    companion object {
        @JvmStatic
        var instance: LocalDatabase? = null
    }
}
