package app.gestures

import android.view.View
import app.analytics.EventTracker
import app.overlay2.OverlayView
import app.prefs.SettingsStore
import app.text.AppHelper

/**
 * Long press on the floating ball: runs the action chosen for it in the settings (default -6,
 * hide the ball), as ClickListener does for a tap and DoubleClickListener for a double tap.
 */
class LongClickHandler(val overlayView: OverlayView, val kind: Int) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val settings = overlayView.settings
        if (settings.intL == null) settings.intL = settings.prefs.getInt(-6, SettingsStore.keyOption33)
        overlayView.handleAction(settings.intL ?: -6)
        EventTracker.logIconClick(AppHelper.decodeString("", ""))
        return true
    }
}
