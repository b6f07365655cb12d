package app.gallery;

import android.app.Activity;
import android.view.View;

import touch.assistivetouch.easytouch.views.media.GalleryView;

/**
 * Click listener that checks whether the gallery's context is an Activity.
 */
public final class ActivityCheckListener implements View.OnClickListener {
    public final GalleryView gallery;

    public ActivityCheckListener(GalleryView gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View view) {
        boolean isActivity = gallery.getContext() instanceof Activity;
    }
}
