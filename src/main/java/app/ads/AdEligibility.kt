package app.ads

import android.content.Context

/**
 * Stand-in for the ad-removal purchase check, which this version of the app lacks: nothing is
 * sold, so no user is ad-free.
 */
object AdEligibility {
    @JvmStatic
    fun isAdFree(context: Context): Boolean = false
}
