/*
 * Display-only popup showing a text view from touch_layout. Touches pass through it because it is
 * not touchable or focusable, and the bitmap-less background makes it transparent while still
 * giving the window a background.
 */
package app.tooltip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import touch.assistivetouch.easytouch.R

class TooltipPopup(
    val context: Context
) : PopupWindow() {
    val rootView: View = LayoutInflater.from(context).inflate(R.layout.touch_layout, null)
    val messageView: TextView = rootView.findViewById<TextView>(R.id.text)

    init {
        contentView = rootView
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Not touchable, so touches on the popup reach the windows below instead of the popup.
        isTouchable = false
        this.isOutsideTouchable = true
        this.isFocusable = false

        setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
    }
}
