// Stand-in for the crash reporter's settings controller (Firebase Crashlytics is not served here): what a
// settings fetch reads and fills.
package app.text

import java.util.concurrent.atomic.AtomicReference

class SettingsController(
    @JvmField val context: Any?,
    @JvmField val settingsRequest: Any?,
    @JvmField val settingsClient: Any?,
    @JvmField val settingsParser: Any?,
    @JvmField val settingsStore: Any?,
) {
    /** The settings in force. */
    @JvmField
    val settings = AtomicReference<Any?>()

    /** The task that waits for the settings. */
    @JvmField
    val settingsTask = AtomicReference<Any?>()
}
