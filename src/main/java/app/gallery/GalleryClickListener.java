package app.gallery;

import android.view.View;

import touch.assistivetouch.easytouch.views.media.GalleryView;

/**
 * Combined click listener for gallery controls.
 * Action 0 closes the gallery, any other action animates it out.
 */
public final class GalleryClickListener implements View.OnClickListener {
    public final int action;
    public final GalleryView gallery;

    public GalleryClickListener(GalleryView gallery, int action) {
        this.action = action;
        this.gallery = gallery;
    }

    @Override
    public final void onClick(View view) {
        GalleryView g = gallery;
        switch (action) {
            case 0:
                int unused = GalleryView.DEFAULT_ZERO;
                g.close();
                break;
            default:
                GalleryView.toggleSelection(g);
                break;
        }
    }
}
