/*
 * Gives static access to the Application supplied by AppInstanceGetter, computed once on first
 * call and throwing NullPointerException when that value is null.
 */
package app.application

import app.text.AppHelper
import android.app.Application

abstract class AppHolder {
    companion object {
        val applicationLazy = lazy(LazyThreadSafetyMode.NONE, AppInstanceGetter.instance)

        @JvmStatic
        fun getApplication(): Application = applicationLazy.value
            ?: throw NullPointerException(
                AppHelper.decodeString("","")
                )
    }
}
