/*
 * Floating tooltip view, the counterpart of TooltipBubble with a DispatchHolder controller and the
 * tooltip or tooltip_tv layout. Container taps go to FloatingClickListener mode 0, which dismisses
 * and sends function click 8; taps elsewhere use mode 1 and only dismiss. dismiss removes the view
 * from the WindowManager and clears the grid's tooltipBubble field.
 */
package app.tooltip

import app.devicegrid.DeviceGridView
import app.dialog.TouchFlagHelper
import app.text.AppHelper
import app.bridge.DispatchHolder
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import touch.assistivetouch.easytouch.R

class TooltipOverlay(
    context: Context,
    val isStartAligned: Boolean,
    val controller: DispatchHolder?
) : FrameLayout(context) {
    val contentView = LayoutInflater.from(context).inflate(
        if (isStartAligned) R.layout.tooltip else R.layout.tooltip_tv,
        null
    )
    val messageView: TextView = contentView.findViewById<TextView>(R.id.text)

    init {
        // Skipped when the layout has no container view, leaving only the outer dismiss click.
        contentView.findViewById<View>(R.id.container)?.setOnClickListener(FloatingClickListener(this, 0))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TouchFlagHelper.applyTouchFlags(contentView)
        }

        setOnClickListener(FloatingClickListener(this, 1))
        addView(
            contentView,
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    fun dismiss() {
        (context.getSystemService(AppHelper.decode("", "")) as WindowManager?)?.removeView(this)
        controller?.let { (it.target as DeviceGridView).tooltipBubble = null }
    }
}
