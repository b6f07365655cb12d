package app.decoder

import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.dotsindicator.DotsPagerListener
import app.handle.AdapterHandle
import app.inject.PageChangeListener

/**
 * The pager a dots indicator follows (AdapterAttacher): a ViewPager2 ([kind] 14) or a ViewPager
 * ([kind] 15). Page scrolls are handed to the indicator's DotsPagerListener.
 */
class ResourceDecoder(val pager: ViewGroup, val kind: Int) : AdapterHandle {
    private var callback: ViewPager2.OnPageChangeCallback? = null
    private var listener: ViewPager.OnPageChangeListener? = null

    override val count: Int
        get() = when (kind) {
            14 -> (pager as ViewPager2).adapter?.itemCount ?: 0
            else -> (pager as ViewPager).adapter?.count ?: 0
        }

    override fun currentPosition(): Int = when (kind) {
        14 -> (pager as ViewPager2).currentItem
        else -> (pager as ViewPager).currentItem
    }

    override fun addOnPageChangeListener(listener: DotsPagerListener) {
        when (kind) {
            14 -> {
                val pageCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        listener.onPageScrolled(positionOffset, position)
                    }
                }
                callback = pageCallback
                (pager as ViewPager2).registerOnPageChangeCallback(pageCallback)
            }
            else -> {
                val pageListener = PageChangeListener(listener, 2)
                this.listener = pageListener
                (pager as ViewPager).addOnPageChangeListener(pageListener)
            }
        }
    }

    override fun removeOnPageChangeListener() {
        callback?.let { (pager as ViewPager2).unregisterOnPageChangeCallback(it) }
        listener?.let { (pager as ViewPager).removeOnPageChangeListener(it) }
        callback = null
        listener = null
    }
}
