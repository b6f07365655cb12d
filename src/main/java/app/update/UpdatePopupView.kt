/*
 * Popup view that inflates popup_update, shows a tip ending in an arrow icon, and wires its clicks
 * to PopupDismissAction. The close button uses kind 0, the upgrade area kind 1, and any other tap
 * kind 2. The callbacks it carries supply the Handler, Runnable and Activity that
 * PopupDismissAction needs to cancel and remove the popup.
 */
package app.update

import android.app.Activity
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.codec.CodecWrapper
import app.device.toggles.CenteredImageSpan
import app.dialog.SystemUiUtils
import app.ext.onClick
import app.text.AppHelper
import touch.assistivetouch.easytouch.R

class UpdatePopupView(
    activity: Activity,
    val callbacks: CodecWrapper,
) : FrameLayout(activity) {
    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_update, this, false)
        // On Android 10 and later, force dark is turned off so the popup keeps its own colours.
        if (Build.VERSION.SDK_INT >= 29) isForceDarkAllowed = false
        view.findViewById<TextView>(R.id.tv_tip)!!.text = tip
        view.findViewById<View>(R.id.close_button)!!
            .onClick(PopupDismissAction(this, 0))
        view.findViewById<View>(R.id.ll_upgrade)!!
            .onClick(PopupDismissAction(this, 1))
        // Child views with their own click listeners take their own taps, so this handler gets
        // taps only on the rest of the popup.
        view.onClick(PopupDismissAction(this, 2))
        addView(view)
    }

    /**
     * The tip is rebuilt on each read, with the arrow icon span on its last character.
     */
    private val tip: CharSequence
        get() {
            val context = context
            val span = CenteredImageSpan(context, R.drawable.ic_bk_arrow)
            return SpannableStringBuilder(context.getString(R.string.tips_not_installed_like))
                .apply {
                    append(AppHelper.decodeString("", ""))
                    setSpan(span, length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
        }
}
