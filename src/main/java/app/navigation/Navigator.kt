package app.navigation

import android.app.Activity
import android.content.Intent

/** Opens a screen by its intent action. */
object Navigator {
    @JvmStatic
    fun open(activity: Activity, action: String) {
        try {
            activity.startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
        }
    }
}
