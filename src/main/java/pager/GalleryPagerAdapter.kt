package pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of the photo gallery: one view a page, added to the pager while it is shown.
 */
class GalleryPagerAdapter : PagerAdapter() {
    var pages: ArrayList<View>? = null
    var views: ArrayList<View>? = null

    override fun getCount(): Int = pages?.size ?: 0

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages!![position]
        (page.parent as? ViewGroup)?.removeView(page)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
