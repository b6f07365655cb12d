package badge

import android.app.Activity

// Stand-in for the second ad tracker reported to when the home screen opens: no ad network runs in
// this build, so there is nothing to report.
object AdTracker2 {
    @JvmStatic
    fun report(activity: Activity) {
    }
}
