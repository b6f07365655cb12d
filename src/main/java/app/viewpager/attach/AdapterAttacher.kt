/*
 * Chooses the pager flavour by mode: modes 0 and 1 treat the pager as ViewPager2, any other mode
 * as a classic ViewPager. The same mode decides how the adapter is read, which ResourceDecoder is
 * built, and which observer forwards data changes to the ActionDispatcher. A pager of the wrong
 * class for the mode fails with a ClassCastException.
 */
package app.viewpager.attach

import app.overlay.ActionDispatcher
import app.pager.ObserverBridge
import app.registry.AppUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.decoder.ResourceDecoder
import app.handle.AdapterHandle
import app.codec.CodecWrapper

class AdapterAttacher(
    val mode: Int
) : AppUtils() {

    override fun getPagerAdapter(pager: ViewGroup): Any? = when (mode) {
        0 -> (pager as ViewPager2).adapter
        1 -> (pager as ViewPager2).adapter
        else -> (pager as ViewPager).adapter
    }

    /**
     * The context argument is unused; only the pager and the mode's number 14 or 15 reach
     * ResourceDecoder.
     */
    override fun createPagerAdapter(pager: ViewGroup, context: Any): AdapterHandle? = when (mode) {
        0 -> ResourceDecoder(pager as ViewPager2, 14)
        1 -> ResourceDecoder(pager as ViewPager2, 14)
        else -> ResourceDecoder(pager as ViewPager, 15)
    }

    override fun attachPager(pager: ViewGroup, adapter: Any, handle: ActionDispatcher) {
        when (mode) {
            // Modes 0 and 1 differ only in the tag given to DispatchObserver, so the dispatcher
            // can tell the two sources apart.
            0 -> (adapter as RecyclerView.Adapter<*>).registerAdapterDataObserver(DispatchObserver(handle, 0))
            1 -> (adapter as RecyclerView.Adapter<*>).registerAdapterDataObserver(DispatchObserver(handle, 1))
            else -> (adapter as PagerAdapter).registerDataSetObserver(ObserverBridge(handle, 2))
        }
    }
}
