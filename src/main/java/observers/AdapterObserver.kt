package observers

import androidx.recyclerview.widget.RecyclerView
import touch.assistivetouch.easytouch.views.FastStickView

/**
 * Watches the list that a [FastStickView] scrolls: when its items change, the button is shown or
 * hidden again for the list's new scroll offset.
 */
class AdapterObserver(@JvmField val view: FastStickView, @JvmField val kind: Int) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        view.post { FastStickView.updateVisibility(view, view.recyclerOffset()) }
    }
}
