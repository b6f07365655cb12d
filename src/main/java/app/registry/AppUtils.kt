package app.registry

import android.graphics.Path
import android.view.ViewGroup
import androidx.core.graphics.PathParser
import app.handle.AdapterHandle
import app.overlay.ActionDispatcher
import touch.assistivetouch.easytouch.common.views.dotsindicator.DotsIndicator

/**
 * Joins a dots indicator to a pager (the tutorial dialogs, through AdapterAttacher): the pager's
 * adapter, the indicator's view of the pager, and the observer that redraws the dots when the
 * pages change. Its companion holds small checks and the path parser of the motion themes.
 */
abstract class AppUtils {
    abstract fun getPagerAdapter(pager: ViewGroup): Any?

    abstract fun createPagerAdapter(pager: ViewGroup, context: Any): AdapterHandle?

    abstract fun attachPager(pager: ViewGroup, adapter: Any, handle: ActionDispatcher)

    fun attach(indicator: DotsIndicator, pager: ViewGroup) {
        val adapter = getPagerAdapter(pager)
            ?: throw IllegalStateException("Please set an adapter to the pager before attaching the dots indicator")
        indicator.pager = createPagerAdapter(pager, adapter)
        attachPager(pager, adapter, ActionDispatcher(indicator, 13))
        indicator.refreshDots()
    }

    companion object {
        @JvmStatic
        fun createPath(pathData: String): Path = PathParser.createPathFromPathData(pathData)

        @JvmStatic
        fun checkArgument(message: String, expression: Boolean) {
            require(expression) { message }
        }

        @JvmStatic
        fun checkNonNegative(value: Int): Int {
            require(value >= 0)
            return value
        }
    }
}
