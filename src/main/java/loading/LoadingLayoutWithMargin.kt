package loading

import android.content.Context
import android.view.View
import locale.isRtl
import touch.assistivetouch.easytouch.R

class LoadingLayoutWithMargin(context: Context) : LoadingLayout(context) {

    override val layoutId: Int
        get() = R.layout.views_loading_margin

    override val lottieRawRes: Int
        get() = if (isRtl(context))
            R.raw.loading_animation_with_margin_rtl
        else
            R.raw.loading_animation_with_margin

    override fun onViewInflated(view: View) {
        val lp = loadingLAV?.layoutParams as? F.d_2
        if (lp != null) {
            val baseMargin = context.resources.getDimension(R.dimen.loading_margin_top_base)
            val density = context.resources.displayMetrics.density
            lp.Q = (baseMargin + (121.0f * density + 0.5).toInt()).toInt()
        }
    }
}
