package app.dialog

import app.text.AppHelper

/**
 * Ad unit ids of the remote ad config: an id is stored without the prefix of its ad network.
 */
object KeyUtils {

    /** [id] with the ad network's prefix in front, added only once. */
    @JvmStatic
    fun ensurePrefix(id: String): String {
        val prefix = AppHelper.decodeString("", "")
        return if (id.startsWith(prefix)) id else prefix + id
    }
}
