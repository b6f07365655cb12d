package loading

import android.content.Context
import locale.isRtl
import touch.assistivetouch.easytouch.R

class LoadingLayoutDefault(context: Context) : LoadingLayout(context) {

    override val layoutId: Int
        get() = R.layout.views_loading

    override val lottieRawRes: Int
        get() = if (isRtl(context))
            R.raw.loading_animation_rtl
        else
            R.raw.loading_animation
}
