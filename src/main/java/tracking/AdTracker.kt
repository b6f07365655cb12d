package tracking

import android.app.Activity

// Stand-in for the ad revenue tracker reported to when the home screen opens: no ad network runs in
// this build, so there is no ad revenue to report.
object AdTracker {
    @JvmStatic
    fun report(activity: Activity) {
    }
}
