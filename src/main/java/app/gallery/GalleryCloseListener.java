/*
 * Click listener that holds a GalleryView and calls its close method on every click; the clicked
 * view itself is ignored.
 */
package app.gallery;

import android.view.View;

import touch.assistivetouch.easytouch.views.media.GalleryView;

/**
 * Click listener that closes the gallery via {@link GalleryView#close()}.
 */
public final class GalleryCloseListener implements View.OnClickListener {
    public final GalleryView gallery;

    public GalleryCloseListener(GalleryView gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View view) {
        int unused = GalleryView.DEFAULT_ZERO;
        gallery.close();
    }
}
