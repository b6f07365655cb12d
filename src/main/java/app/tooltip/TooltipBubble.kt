/*
 * Floating bubble view for the device grid, added to and removed from a WindowManager by its own
 * dismiss. Tapping the inner container dismisses and then sends function click 8 to the
 * controller's grid; tapping anywhere else on the bubble only dismisses. dismiss also clears the
 * grid's tooltipArrow so the grid no longer points at a removed view.
 */
package app.tooltip

import app.dialog.TouchFlagHelper
import app.devicegrid.DeviceGridView
import app.text.AppHelper
import app.ui.listeners.MultiCallbackHolder
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import touch.assistivetouch.easytouch.R

class TooltipBubble(
    val bubbleContext: Context,
    val isStartAligned: Boolean,
    val controller: MultiCallbackHolder?
) : FrameLayout(bubbleContext) {
    /**
     * isStartAligned picks which of the two close layouts is inflated; both must contain a text
     * view with id text.
     */
    val contentView = LayoutInflater.from(bubbleContext).inflate(
        if (isStartAligned) R.layout.tooltip_close2 else R.layout.tooltip_close,
        null
    )
    val messageView: TextView = contentView.findViewById<TextView>(R.id.text)

    init {
        // The safe call skips the container listener when the chosen layout has no container view.
        contentView.findViewById<View>(R.id.container)?.setOnClickListener(
            TooltipClickListener(
                mode = 0,
                owner = this
            )
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TouchFlagHelper.applyTouchFlags(contentView)
        }
        setOnClickListener(TooltipClickListener(mode = 1, owner = this))

        addView(
            contentView,
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * WindowManager.removeView throws if the bubble is not attached, so this expects one dismiss
     * per addView.
     */
    fun dismiss() {
        (bubbleContext.getSystemService(AppHelper.decode("", "")) as WindowManager?)?.removeView(this)
        controller?.let { (it.target as DeviceGridView).tooltipArrow = null }
    }
}
