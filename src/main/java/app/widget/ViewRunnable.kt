package app.widget

import android.view.View
import touch.assistivetouch.easytouch.common.views.dotsindicator.DotsIndicator

/** Redraws the dots of an indicator once its pager's pages changed ([kind] 3). */
class ViewRunnable(val view: View, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 3) {
            (view as DotsIndicator).refreshDots()
        }
    }
}
