package app.update

import android.app.Activity
import android.content.Context
import app.di.AppComponentImpl
import app.text.AppHelper
import app.toast.ToastHelper
import app.util7.AppUtils
import touch.assistivetouch.easytouch.R

val FINISH_ACTIVITY: (Activity) -> Unit = { activity ->
    activity.finish()
}

val SHOW_ERROR: (Activity) -> Unit = { activity ->
    val context: Context = activity
    val message = context.getString(R.string.upgrade_failed)
    ToastHelper.showToast(context, R.drawable.ic_bk_view_failure, message)
    (AppUtils.getComponent(context) as AppComponentImpl).settingsStore().setUpdateMode("")
}

/** The actions above under the object name that AppServices reads them by; DEFAULT closes the activity. */
object ActivityAction {
    val DEFAULT: (Activity) -> Unit = FINISH_ACTIVITY
}
