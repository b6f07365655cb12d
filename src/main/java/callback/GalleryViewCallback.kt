package callback

import touch.assistivetouch.easytouch.views.media.GalleryView

/**
 * Deferred work of a [GalleryView], by kind: 15 gives the shown gallery the focus, so that its
 * back key closes it.
 */
class GalleryViewCallback(private val view: GalleryView, private val kind: Int) : Runnable {

    override fun run() {
        if (kind == 15) {
            view.requestFocus()
        }
    }
}
