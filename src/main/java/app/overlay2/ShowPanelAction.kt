/*
 * A deferred panel opener passed to withOverlayPermission. panelType 0 shows BrightnessManager's
 * main panel, 1 its settings panel and any other value its tool panel, each followed by show().
 * Unlike ChangeObserver, it leaves openedFromOverlay unchanged.
 */
package app.overlay2

import app.dialog2.BrightnessManager

class ShowPanelAction(
    val overlayView: OverlayView,
    val panelType: Int
) : () -> Unit {

    override fun invoke() {
        when (panelType) {
            0 -> BrightnessManager.getInstance(overlayView.service).apply {
                showMainPanel()
                show()
            }
            1 -> BrightnessManager.getInstance(overlayView.service).apply {
                showSettingsPanel()
                show()
            }
            else -> BrightnessManager.getInstance(overlayView.service).apply {
                showToolPanel()
                show()
            }
        }
    }
}
