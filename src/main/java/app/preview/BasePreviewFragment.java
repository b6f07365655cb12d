/*
 * Shared base for the image and video preview screens. It keeps the shown item's StateInfo, the
 * player hand-over object and the touch-tracking state, and turns a quick downward swipe into
 * closing the screen. Subclass touch listeners pass raw MotionEvents to handleSwipe, which records
 * where and when the finger went down and judges the gesture when it is released or cancelled. The
 * teardown override z also drops the player reference.
 */
package app.preview;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.viewbinding.ViewBinding;

import app.model.StateInfo;
import playback.DismissRunnable;
import app.text.AppHelper;

public abstract class BasePreviewFragment<T extends ViewBinding> extends ViewBindingFragment<T> {
    public StateInfo imageInfo;

    /**
     * Minimum downward travel, in the same pixel units as MotionEvent coordinates, before a
     * release counts as a swipe.
     */
    public final float swipeThreshold = 100.0f;
    public float touchDownX;

    public float touchDownY;

    public long touchDownTime;
    /**
     * Set when a second pointer goes down and cleared after each release, so a pinch that ends
     * moving downward does not dismiss the screen.
     */
    public boolean multiTouch = false;
    public DismissRunnable videoPlayer;
    public boolean restoreFlag = false;

    /** The screen's hand-over, under the name the image page reads it by. */
    public final DismissRunnable getDismissRunnable() {
        return videoPlayer;
    }

    /**
     * Returns the item's detail name, or an empty string when the info or its detail is null or
     * reading it throws, so callers such as the decoder factory get a non-null path.
     */
    public static String getSourcePath(StateInfo info) {
        try {
            if (info != null && info.detail != null) {
                return info.detail.name;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    @Override
    public final void w(Bundle savedInstanceState) {
        super.w(savedInstanceState);
        BaseBundle args = this.g;
        if (args != null) {
            // restoreFlag keeps its false default when the fragment has no arguments bundle.
            restoreFlag = args.getBoolean(AppHelper.decodeString("", ""));
        }
    }

    @Override
    public void D() {
        F = true;
    }

    @Override
    public void F() {
        F = true;
    }

    @Override
    public void z() {
        F = true;
        // After this, getDismissRunnable returns null, and the null checks in VideoUiRunnable
        // allow for that.
        videoPlayer = null;
    }

    public void onSwipeDismiss() {
    }

    /**
     * Subclass touch listeners must pass every event here, including ACTION_DOWN, because release
     * handling compares against the stored down position and time.
     */
    public final void handleSwipe(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Differences are down minus up, so a finger moving down the screen gives a
                // negative diffY. For example, down at y=200 and up at y=350 within 250 ms gives
                // -150, which is past -100, so the screen is dismissed if the motion was also more
                // vertical than horizontal.
                final float diffX = touchDownX - event.getX();
                final float diffY = touchDownY - event.getY();
                final long duration = System.currentTimeMillis() - touchDownTime;
                // A quick downward swipe closes the preview
                if (!multiTouch && Math.abs(diffY) > Math.abs(diffX) && diffY < -swipeThreshold && duration < 300) {
                    onSwipeDismiss();
                    // The video screen finishes its host outright, while other previews go through
                    // back navigation, which is skipped when there is no host.
                    if (this instanceof VideoPreviewFragment) {
                        f().finish();
                    } else {
                        if (f() != null) {
                            f().onBackPressed();
                        }
                    }
                }
                multiTouch = false;
                break;

            case MotionEvent.ACTION_POINTER_DOWN: // multi-touch detected
                multiTouch = true;
                break;
        }
    }

}
