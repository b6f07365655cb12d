package adevents

import adstate.PermissionHolder

/** Hears the interstitial that the home screen asked for. */
interface AdEvents {
    companion object {
        /** The ad did not show: the action that waited for it runs now. */
        @JvmStatic
        fun notifyFailed() {
            val pending = PermissionHolder.pendingCallback
            PermissionHolder.pendingCallback = null
            (pending as Function0<*>?)?.invoke()
        }
    }
}
