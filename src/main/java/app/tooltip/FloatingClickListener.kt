/*
 * Click handler for a TooltipOverlay: mode 0 dismisses the overlay and then, when it has a
 * controller, sends function click 8 to the controller's DeviceGridView; any other mode only
 * dismisses.
 */
package app.tooltip

import app.devicegrid.DeviceGridView
import android.view.View

class FloatingClickListener(
    val owner: TooltipOverlay,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val overlay = owner
                overlay.dismiss()
                // The overlay is dismissed first, so the grid's tooltipBubble reference is already
                // cleared when the function click runs.
                overlay.controller?.let {
                    (it.target as DeviceGridView).listener.onFunctionClick(8)
                }
            }

            else -> {
                owner.dismiss()
            }
        }
    }
}
