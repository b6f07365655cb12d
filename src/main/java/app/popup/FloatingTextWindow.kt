/*
 * Overlay window that shows one text message over other apps, using the window manager and layout
 * params from FloatingWindowBase. The constructor inflates the text layout and caps its width.
 * show() attaches this view to the window and starts a countdown timer that is bound to this
 * window.
 */
package app.popup

import android.content.ContextWrapper
import android.os.Build
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.widget.TextView
import com.bumptech.glide.MiscUtils
import app.text.AppHelper.decodeString
import touch.assistivetouch.easytouch.R
import app.dialog.TouchFlagHelper

class FloatingTextWindow(
    context: ContextWrapper,
    message: String
) : FloatingWindowBase(context) {

    val countDownTimer: CountDownTimer = TextWindowTimer(this)

    init {
        decodeString("", "")
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_tx_1, this, false)
        val text = view.findViewById<TextView>(R.id.text)
        // The width cap is the shorter screen side minus a side margin, so the text fits in either
        // orientation.
        text?.maxWidth = MiscUtils.getShorterScreenSide(context) - context.resources.getDimensionPixelOffset(R.dimen.floating_text_side_margin)
        text?.text = message
        if (Build.VERSION.SDK_INT >= 29) {
            TouchFlagHelper.applyTouchFlags(this)
        }
        addView(view)
    }

    fun show() {
        val wm = windowManager
        if (wm != null) {
            // Detaching first keeps addView from failing on a view that is already attached;
            // addView failures are only logged.
            removeViewSafely()
            runCatching { wm.addView(this, lp) }
                .onFailure { it.printStackTrace() }
        }
        // The timer starts even when there is no window manager.
        try {
            countDownTimer.start()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
