/*
 * Passes touches to the base-class swipe detector only while the image is not zoomed in, so
 * panning a zoomed image does not dismiss the preview. Mode 0 checks that the fragment's zoom is
 * exactly 1, and other modes check that the subsampling view's scale is at or below its minimum.
 */
package app.preview;

import android.view.MotionEvent;
import android.view.View;

public final class PreviewTouchListener implements View.OnTouchListener {
    public final int mode;
    public final ImagePreviewFragment fragment;

    public PreviewTouchListener(ImagePreviewFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode){
            case 0:
                if (fragment.zoom == 1f) {
                    fragment.handleSwipe(event);
                }
                // Returning false leaves the event unconsumed, so the image views still receive it
                // for zoom and pan.
                return false;
            default:
                if (fragment.binding.subsamplingView.getScale() <= fragment.binding.subsamplingView.getMinScale()) {
                    fragment.handleSwipe(event);
                }
                return false;
        }
    }
}
