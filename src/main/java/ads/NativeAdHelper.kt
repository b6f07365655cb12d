package ads

import android.app.Activity
import android.view.ViewGroup

// Stand-in for the clean screen's native banner: no ad network runs in this build, so no ad loads
// and both containers stay as they are.
object NativeAdHelper {
    fun loadBanner(activity: Activity, left: ViewGroup?, right: ViewGroup?, placement: String) {
    }
}
