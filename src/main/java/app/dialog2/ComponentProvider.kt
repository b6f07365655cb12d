/*
 * Builds a new grid view for the panel each time it is invoked, choosing the view type by kind.
 */
package app.dialog2

import android.content.Context
import app.devicegrid.DeviceGridView
import app.select.AppGridView
import app.overlay3.GridOverlayView

class ComponentProvider(
    private val context: Context,
    private val dialog: PanelDialog,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        val holder = dialog.holder

        // 0 gives DeviceGridView, 1 gives AppGridView, and any other value gives GridOverlayView.
        // holder is read at call time, not at construction.
        return when (kind) {
            0 -> DeviceGridView(context, holder)
            1 -> AppGridView(context, holder)
            else -> GridOverlayView(context, holder)
        }
    }
}
