/*
 * Adapts GestureDetector callbacks either to the video preview (mode 0) or to a long-click holder
 * (mode 1). Any callback a mode does not cover falls back to the superclass handling. For video, a
 * single tap counts as handled only when the time bar and play outline bindings exist, and a
 * double tap in the middle band toggles playback. Mode 1 forwards long presses to the holder's
 * listener and reports flings as not consumed.
 */
package app.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import gesture.LongClickHolder;

public final class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Object target;
    public final int mode;

    public PreviewGestureListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        switch (mode){
            case 0:
                // The tap counts as handled only when both views are present; nothing else is done
                // on the tap here.
                boolean bindingsReady = ((VideoPreviewFragment) target).binding.layoutVideoTime != null && ((VideoPreviewFragment) target).binding.videoPlayOutline != null;
                return bindingsReady;
            default:
                return super.onSingleTapConfirmed(e);
        }

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (mode){
            case 1:
                // Returning false reports the fling as not consumed.
                return false;
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
        }

    }

    @Override
    public void onLongPress(MotionEvent e) {
        switch (mode){
            case 1:
                LongClickHolder longClickHolder = (LongClickHolder) target;
                View.OnLongClickListener onLongClickListener = longClickHolder.longClickListener;
                if (onLongClickListener != null) {
                    // Nothing happens when no listener is set, and the listener's return value is
                    // ignored.
                    onLongClickListener.onLongClick(longClickHolder.view);
                }
                break;
            default:
                super.onLongPress(e);
        }

    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        switch (mode){
            case 0:
                if (e != null) {
                    float x = e.getRawX();
                    VideoPreviewFragment videoPreviewFragment = (VideoPreviewFragment) target;
                    int width = videoPreviewFragment.binding.getRoot().getWidth();
                    // Each edge band is a seventh of the root width, computed with integer
                    // division. For example, on a 1080-pixel root, edgeWidth is 154, so only a raw
                    // x strictly between 154 and 926 toggles playback.
                    float edgeWidth = (float) (width / 7);
                    // Only a double tap away from the left and right edges toggles playback
                    if (!(x <= edgeWidth) && !(x >= (((float) width) - edgeWidth))) {
                        videoPreviewFragment.togglePlayback();
                    }
                }
                // The double tap is reported as handled even at the edges or with a null event, so
                // it does not fall through to the superclass.
                return true;
            default:
                return super.onDoubleTap(e);
        }

    }
}
