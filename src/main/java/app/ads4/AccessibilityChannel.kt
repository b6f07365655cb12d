package app.ads4

import android.content.Context
import app.analytics2.AnalyticsHelper
import app.analytics2.SharedHolder
import app.handler.ReferrerClientWrapper
import v1.EventListener

/**
 * Hears the install-referrer connection of a user whose attribution is known (kind 29): the referrer
 * that the store holds, or else [fallback], goes to the [reporter], and the connection ends.
 */
class AccessibilityChannel(
    private val client: ReferrerClientWrapper,
    private val reporter: Any,
    private val fallback: String,
    private val context: Context,
    private val kind: Int
) : EventListener {
    override fun onEvent(p0: Int) {
        try {
            // 0 is InstallReferrerResponse.OK
            val referrer = if (p0 == 0) client.getReferrerDetails().installReferrer ?: "" else ""
            (reporter as SharedHolder).update(AnalyticsHelper.trackingType, referrer.ifEmpty { fallback }, 1)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            client.client.endConnection()
        }
    }
}
