/*
 * Animator listener that only acts when an animation ends, with its behavior chosen by type. Types
 * 0 to 3 treat the two arguments as a BooleanRef and a ValueAnimator, starting that animator
 * unless the flag is set. Any other type treats them as the splash activity and a Lottie view and
 * posts a MainTaskRunnable to the main thread after 100 ms. Both arguments are typed Any and cast
 * according to type, so a mismatched pair fails at the cast.
 */
package app.ratedialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.internal.Ref
import touch.assistivetouch.easytouch.splash.SplashActivity
import app.similar.MainTaskRunnable

class SplashAnimatorListener(
    val type: Int,
    val flagOrActivity: Any,
    val animatorOrView: Any
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            0, 1, 2, 3 -> { /* no-op */ }
            else -> { /* no-op */ }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0, 1, 2, 3 -> {
                val flag = flagOrActivity as Ref.BooleanRef
                if (!flag.element) {
                    (animatorOrView as ValueAnimator).start()
                }
            }
            else -> {
                Handler(Looper.getMainLooper()).postDelayed(
                    MainTaskRunnable(8, flagOrActivity as SplashActivity, animatorOrView as LottieAnimationView),
                    100L
                )
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (type) {
            0, 1, 2, 3 -> { /* no-op */ }
            else -> { /* no-op */ }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (type) {
            0, 1, 2, 3 -> { /* no-op */ }
            else -> { /* no-op */ }
        }
    }
}
