package app.overlay2

import android.view.View
import app.analytics.EventTracker
import app.device.toggles.ViewClickCallback
import app.text.AppHelper as TextHelper

class ClickListener(val overlayView: OverlayView) : ViewClickCallback {

    override fun onClick(view: View) {
        overlayView.handleAction(
            overlayView.settings.getSaveIndex()
                ?: -5
        )
        EventTracker.logIconClick(TextHelper.decode("", ""))
    }
}
