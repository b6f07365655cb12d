/*
 * Default loading view, with a right-to-left animation variant when the layout direction is RTL.
 */
package loading

import android.content.Context
import app.util5.AndroidUtils
import touch.assistivetouch.easytouch.R

class LoadingLayoutDefault(context: Context) : LoadingLayout(context) {

    override val layoutId: Int
        get() = R.layout.views_loading

    override val lottieRawRes: Int
        get() = if (AndroidUtils.isRtlLayout(context))
            R.raw.loading_animation_rtl
        else
            R.raw.loading_animation
}
