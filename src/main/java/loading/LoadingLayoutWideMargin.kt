/*
 * Loading view with the large-margin layout and animation, and an RTL variant. After inflation it
 * pushes the animation down by a base dimension plus 121 dp.
 */
package loading

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.util5.AndroidUtils
import touch.assistivetouch.easytouch.R

class LoadingLayoutWideMargin(context: Context) : LoadingLayout(context) {

    override val layoutId: Int
        get() = R.layout.views_loading_large_margin

    override val lottieRawRes: Int
        get() = if (AndroidUtils.isRtlLayout(context))
            R.raw.loading_animation_with_margin_1_rtl
        else
            R.raw.loading_animation_with_margin_1

    /**
     * Runs during construction, after loadingLAV is set; if the view's params are not margin
     * params, the margin is left as it is.
     */
    override fun onViewInflated(view: View) {
        val lp = loadingLAV?.layoutParams as? ViewGroup.MarginLayoutParams
        if (lp != null) {
            val baseMargin = context.resources.getDimension(R.dimen.loading_margin_top_base_1)
            val density = context.resources.displayMetrics.density
            // Example: a 20 px base at density 2 gives 20 + (int)(242 + 0.5) = 262 px.
            lp.topMargin = (baseMargin + (121.0f * density + 0.5).toInt()).toInt()
        }
    }
}
