/*
 * Turns on adjustViewBounds for every ImageView added to the ViewGroup it listens to, so those
 * images keep their aspect ratio. Both scaleType branches do the same thing, other child views are
 * left alone, and removals are ignored.
 */
package ads.helper

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class ImageAdjustHierarchyListener(private val scaleType: Int): ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        when (scaleType) {
            0 -> {
                if (child is ImageView){
                    child.adjustViewBounds = true
                }
            }
            else -> {
                if (child is ImageView){
                    child.adjustViewBounds = true //保持宽高比
                }
            }
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {
    }
}
