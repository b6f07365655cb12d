/*
 * Builds a frame that holds one inflated text row reading the tracker channel label string, a
 * colon, a space and the given label, and on Android 10 and later applies TouchFlagHelper's touch
 * flags to it.
 */
package app.popup

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.dialog.TouchFlagHelper
import touch.assistivetouch.easytouch.R

class HintFrameView(context: Context, label: String) : FrameLayout(context) {
    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_item_tracker_text, this, false)
        val text = inflate.findViewById<TextView>(R.id.textView)
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TouchFlagHelper.applyTouchFlags(this)
        }
        
        addView(inflate)
        text?.text = context.getString(R.string.tracker_channel_label) + ": " + label
    }
}
