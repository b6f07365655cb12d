package tracker

import android.app.Activity

object ScreenTracker {
    // The screen last shown, by its class name
    var currentScreen: String? = null

    fun track(activity: Activity) {
        currentScreen = activity.javaClass.simpleName
    }
}
