package app.popup

import android.content.ContextWrapper
import android.os.Build
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.widget.TextView
import com.bumptech.glide.c_2
import text.decodeString
import touch.assistivetouch.easytouch.R
import ui.touchViewMod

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
        text.maxWidth = c_2.r(context) - context.resources.getDimensionPixelOffset(2131099814)
        text.text = message
        if (Build.VERSION.SDK_INT >= 29) {
            touchViewMod(this)
        }
        addView(view)
    }

    fun show() {
        val wm = windowManager
        if (wm != null) {
            removeViewSafely()
            runCatching { wm.addView(this, lp) }
                .onFailure { it.printStackTrace() }
        }
        try {
            countDownTimer.start()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
