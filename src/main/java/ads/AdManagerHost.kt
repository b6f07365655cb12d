package ads

import android.app.Activity
import android.content.Context

// Stand-in for the holder of the ads bound to a screen (home, clean): no ad network runs in this build, so
// there is nothing to release when the screen goes.
class AdManagerHost {

    class BoundAds {
        fun release(activity: Activity) {
        }
    }

    class Provider {
        private val ads = BoundAds()

        fun get(context: Context): BoundAds = ads
    }

    companion object {
        @JvmField
        val provider = Provider()

        /** The clean screen's name for it. */
        @JvmField
        val holder = provider
    }
}
