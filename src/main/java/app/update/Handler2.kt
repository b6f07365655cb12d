package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo

/** Gets the result of an update check, once CallbackLambda (kind 8) has logged it. */
fun interface Handler2 {
    fun handle(info: AppUpdateInfo?)
}
