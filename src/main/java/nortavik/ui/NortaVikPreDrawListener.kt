package nortavik.ui

import android.view.ViewTreeObserver

/** Marks the menu page ready once its list is laid out for the first time, then unregisters. */
class NortaVikPreDrawListener(val fragment: NortaVikFragment, val kind: Int) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        fragment.recyclerView?.viewTreeObserver?.removeOnPreDrawListener(this)
        fragment.ready = true
        return true
    }
}
