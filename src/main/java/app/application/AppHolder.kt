package app.application

import app.text.AppHelper
import android.app.Application
import app.dialog.createUnsafeLazy

abstract class AppHolder {
    companion object {
        val applicationLazy = createUnsafeLazy(AppInstanceGetter.instance)

        fun getApplication(): Application = applicationLazy.value
            ?: throw NullPointerException(
                AppHelper.decodeString("","")
                )
    }
}
