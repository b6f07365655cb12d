/*
 * Click callback for OverlayView. It reads the stored action code intJ from prefs on first use and
 * caches it in settings. It then passes the code to handleAction, falling back to -5, and logs an
 * icon-click event.
 */
package app.overlay2

import android.view.View
import app.analytics.EventTracker
import app.device.toggles.ViewClickCallback
import app.prefs.SettingsStore
import app.text.AppHelper as TextHelper

class ClickListener(val overlayView: OverlayView) : ViewClickCallback {

    override fun onClick(view: View) {
        val settings = overlayView.settings
        if (settings.intJ == null) settings.intJ = settings.prefs.getInt(-5, SettingsStore.keyOption31)
        overlayView.handleAction(
            settings.intJ
                ?: -5
        )
        EventTracker.logIconClick(TextHelper.decode("", ""))
    }
}
