package util

import android.app.Activity

// Helpers for work that only makes sense while a screen is alive
object ActivityUtils {

    // Runs the action unless the screen is finishing or gone
    @JvmStatic
    fun runSafely(activity: Activity, action: Runnable) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            action.run()
        }
    }
}
