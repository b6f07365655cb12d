package app.config

import android.content.Intent

/**
 * The keep-alive permission configuration that the server answers (accessibility AppHelper):
 * its result code and, per entry, the settings pages that open the overlay, auto start and
 * battery protection permissions.
 */
class ConfigResult {
    @JvmField
    var code = -1

    @JvmField
    var overlayIntents: HashMap<Int, Intent>? = null

    @JvmField
    var autoIntents: HashMap<Int, Intent>? = null

    @JvmField
    var protectIntents: HashMap<Int, Intent>? = null
}
