/*
 * Overlay popup that spotlights a target circle with a message and a pulsing scale animation. The
 * init block builds the message, sizes the target around circleSize, and configures the window as
 * a non-focusable overlay. startPulseAnimation must be called separately, and the animator it
 * stores is cancelled by dismiss, which a touch interceptor triggers on any touch.
 */
package app.tooltip

import android.view.ViewGroup.MarginLayoutParams
import kotlin.properties.Delegates
import app.text.AppHelper
import app.dialog.TouchFlagHelper
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.services.KeepAliveService
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.PopupWindow
import android.widget.TextView

class SizedPopup(
    val service: KeepAliveService,
    circleSize: Int
) : PopupWindow() {
    val rootView: View = LayoutInflater.from(service).inflate(R.layout.spot_light_view, null)
    val targetView: View = rootView.findViewById<View>(R.id.target_view)
    val messageView: TextView = rootView.findViewById<TextView>(R.id.message)

    /**
     * Padding, in pixels, added around the circle on every side; it is only known after init reads
     * the dimension resource.
     */
    var size: Int by Delegates.notNull()

    var shown: Boolean = false

    var pulseAnimator: AnimatorSet? = null

    init {
        val base = service.getString(R.string.dim_progress_to)
        val top = service.getString(R.string.operation)

        // The operation string fills the placeholder in the dim_progress_to template.
        val message = String.format(base, top)

        messageView.text = message
        AppHelper.wrapText(messageView)

        size = targetView.context.resources.getDimensionPixelOffset(R.dimen.card_item_gallery_width)
        (targetView.layoutParams as MarginLayoutParams).let { t ->
            t.width = circleSize + size * 2
            // With circleSize 100 and size 20 the target becomes 140 by 140, and the negative end
            // margin of 20 shifts it past the popup's end edge by one padding width.
            t.height = circleSize + size * 2
            t.marginEnd = -size
            targetView.layoutParams = t
        }
        contentView = rootView
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isTouchable = true
        isOutsideTouchable = true
        isFocusable = false
        // TYPE_APPLICATION_OVERLAY is required from Android O on; earlier versions use
        // TYPE_SYSTEM_ALERT.
        windowLayoutType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TouchFlagHelper.applyTouchFlags(rootView)
        }

        // A drawable with no bitmap draws nothing, giving the popup a transparent background while
        // still setting one.
        setBackgroundDrawable(BitmapDrawable(service.resources, null as Bitmap?))

        // 任意触摸时清除动画并关闭弹窗
        setTouchInterceptor(PopupTouchListener(mode = 0, target = this))
    }

    // 脉动动画
    fun startPulseAnimation() {
        // Both axes go from 80% to full size; REVERSE with INFINITE repeats brings them back, so
        // each pulse lasts 2000 ms.
        val scaleX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 0.8f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 0.8f, 1.0f)

        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE
        scaleX.repeatMode = ValueAnimator.REVERSE
        scaleY.repeatMode = ValueAnimator.REVERSE

        scaleX.duration = 1000
        scaleY.duration = 1000

        val animatorSet = AnimatorSet()
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()
        // Keeping the set lets dismiss cancel it.
        pulseAnimator = animatorSet
    }

    // The pulse repeats without end: it stops with the popup, whoever closes it
    override fun dismiss() {
        pulseAnimator?.cancel()
        super.dismiss()
    }
}
