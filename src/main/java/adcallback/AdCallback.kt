package adcallback

import adstate.PermissionHolder
import android.content.Context
import ads.AdManager

/** Hears the home screen's interstitial close: the action that waited for it runs then. */
class AdCallback(private val manager: AdManager, private val context: Context) {
    fun onAdClosed() {
        val pending = PermissionHolder.pendingCallback
        PermissionHolder.pendingCallback = null
        (pending as Function0<*>?)?.invoke()
    }
}
