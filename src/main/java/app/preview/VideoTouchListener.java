/*
 * Routes touches on the video surface by the current zoom level. Unzoomed touches go to the
 * fragment's swipe handling, and the rest go to an optional GestureDetector.
 */
package app.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import touch.assistivetouch.easytouch.databinding.FragmentPreviewVideoBinding;

public final class VideoTouchListener implements View.OnTouchListener {
    public final VideoPreviewFragment fragment;
    public final GestureDetector gestureDetector;

    public VideoTouchListener(VideoPreviewFragment videoPreviewFragment, GestureDetector gestureDetector) {
this.fragment = videoPreviewFragment;
this.gestureDetector = gestureDetector;
}

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // At normal zoom the touch goes to the swipe handler, otherwise to the gesture detector.
        VideoPreviewFragment fragment = this.fragment;
        // The zoom is compared exactly with 1.0f, so even a slightly zoomed state goes to the
        // gesture detector.
        if (((FragmentPreviewVideoBinding) fragment.binding).videoSurfaceFrame.getController().getState().getZoom() == 1.0f) {
             fragment.handleSwipe(motionEvent);
        } else {
            GestureDetector gestureDetector = this.gestureDetector;
            // A null detector makes zoomed touches a no-op.
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(motionEvent);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
