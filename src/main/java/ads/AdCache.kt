package ads

import android.app.Activity
import android.content.Context

// Stand-in for the holder of the ads bound to the clean screen: no ad network runs in this build, so
// there is nothing to release when the screen goes.
class AdCache {

    class BoundAds {
        fun release(activity: Activity) {
        }
    }

    class Holder {
        private val ads = BoundAds()

        fun get(context: Context): BoundAds = ads
    }

    companion object {
        @JvmField
        val holder = Holder()
    }
}
