/*
 * Base for loading views. Each subclass names a layout and a Lottie raw resource. The constructor
 * inflates the layout into this view, loads the animation to repeat forever, and then calls
 * onViewInflated.
 */
package loading

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import app.report.ErrorReporter.reportException
import app.text.AppHelper.decodeString
import touch.assistivetouch.easytouch.R

abstract class LoadingLayout(context: Context) : ConstraintLayout(context) {

    /**
     * Read in the superclass constructor before subclass fields are set, so overrides must compute
     * their value in a getter, as the subclasses do.
     */
    abstract val layoutId: Int
    abstract val lottieRawRes: Int

    var loadingLAV: LottieAnimationView? = null

    init {
        try {
            val view = LayoutInflater.from(context)
                .inflate(layoutId, this, true)
            loadingLAV = view.findViewById(R.id.loading_animation)
            loadingLAV?.setAnimation(lottieRawRes)
            loadingLAV?.repeatCount = Animation.INFINITE
            decodeString("", "")
            onViewInflated(view)
        } catch (t: Throwable) {
            reportException(decodeString("", ""), t)
        }
    }

    /** Called after the layout XML has been inflated. */
    open fun onViewInflated(view: View) {}
}
