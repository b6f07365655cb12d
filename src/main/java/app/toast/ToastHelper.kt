/*
 * Shows one short toast at a time, built from a custom layout with an emoji image and a message
 * and placed near the top of the screen. Both four-argument overloads drop their last argument and
 * call the three-argument showToast, which cancels the toast remembered in lastToast before
 * showing a new one.
 */
package app.toast

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import touch.assistivetouch.easytouch.R
import java.lang.ref.WeakReference

object ToastHelper {

    /**
     * Held weakly so this object does not keep a finished toast alive; it is read only to cancel
     * the previous toast.
     */
    @JvmField
    var lastToast: WeakReference<Toast?>? = null

    // The clean screens' form; the last argument is not used
    @JvmStatic
    fun show(context: Context, emoji: Int, message: String, flags: Int) = showToast(context, emoji, message)

    @JvmStatic
    /** [showToast] as the shrunk callers call it, with the mask of its defaulted arguments last. */
    fun showToast(context: Context, emoji: Int, message: String, mask: Int) = showToast(context, emoji, message)

    fun showToast(
        context: Context,
        emoji: Int = R.mipmap.toast_sygt,
        message: String
    ) {

        // Cancelling first means rapid calls replace the visible toast rather than waiting behind
        // it.
        lastToast?.get()?.cancel()

        val toast = Toast(context.applicationContext)
        val view = View.inflate(
            context.applicationContext,
            R.layout.view_toast,
            null
        )

        view.findViewById<TextView>(R.id.toast_message).apply {
            text = message
            // Caps the text width at the screen width minus toast_padding, so long messages wrap
            // inside the toast instead of running off screen.
            maxWidth = (context.resources.displayMetrics.widthPixels
                    - context.resources.getDimensionPixelOffset(R.dimen.toast_padding)
                    )
        }

        view.findViewById<ImageView>(R.id.toast_emoji).setImageResource(emoji)

        toast.view = view
        toast.setGravity(
            Gravity.TOP or Gravity.CENTER,
            0,
            context.resources.getDimension(R.dimen.toast_margin_top).toInt()
        )
        toast.duration = Toast.LENGTH_SHORT

        lastToast = WeakReference(toast)

        toast.show()

    }

}
