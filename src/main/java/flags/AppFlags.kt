package flags

import android.app.Activity
import language.AppLanguage

/** Flags of the running app: the language that the last resumed start screen used. */
class AppFlags private constructor() {
    var language: AppLanguage? = null
        private set

    fun onResume(activity: Activity, language: AppLanguage?) {
        this.language = language
    }

    companion object {
        private val instance = AppFlags()

        @JvmStatic
        fun getInstance(): AppFlags = instance
    }
}
