/*
 * Shows a circular progress bar and a seconds counter for a screen-recording countdown, and keeps
 * a listener that this class never calls itself. progressBar and timerText are lateinit, so they
 * must be assigned before setMax or setProgress, or Kotlin throws.
 */
package app.popup

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import touch.assistivetouch.easytouch.views.CircleProgressBarWithNum

class ScreenRecordTimerView(context: Context) : FrameLayout(context) {
    var listener: ScreenRecordTimerListener? = null
    lateinit var progressBar: CircleProgressBarWithNum
    lateinit var timerText: TextView

    fun setMax(max: Long) {
        progressBar.max = max
    }

    fun setProgress(progress: Long) {
        progressBar.progress = progress
        // Rounds milliseconds up to whole seconds, so 1 to 1000 show 1, 1001 shows 2 and 0 shows
        // 0; the pop-in animation runs only when that number changes.
        val sec = ((progress + 999) / 1000).toString()
        if (timerText.text != sec) {
            val alpha = ObjectAnimator.ofFloat(timerText, View.ALPHA, 0f, 1f)
            val scaleX = ObjectAnimator.ofFloat(timerText, View.SCALE_X, 0f, 1f)
            val scaleY = ObjectAnimator.ofFloat(timerText, View.SCALE_Y, 0f, 1f)
            val set = AnimatorSet()
            set.playTogether(alpha, scaleX, scaleY)
            set.duration = 500
            set.interpolator = OvershootInterpolator()
            set.start()
            timerText.text = sec
        }
    }

    fun setScreenRecordTimerListener(screenRecordTimerListener: ScreenRecordTimerListener) {
        listener = screenRecordTimerListener
    }
}
