/*
 * Click handler for a TooltipBubble: mode 0 dismisses the bubble and, when it has a controller,
 * sends function click 8 to the controller's DeviceGridView; other modes only dismiss.
 */
package app.tooltip

import app.devicegrid.DeviceGridView
import android.view.View

class TooltipClickListener(
    val owner: TooltipBubble,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val bubble = owner
                bubble.dismiss()
                bubble.controller?.let {
                    (it.target as DeviceGridView).listener.onFunctionClick(8)
                }
            }

            else -> {
                owner.dismiss()
            }
        }
    }
}
