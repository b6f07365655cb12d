/*
 * One touch listener class serving three targets by mode, and it always returns false so the
 * touched view still handles the event itself. Mode 0 passes events to the video preview's
 * swipe-to-close detector. Mode 1 starts or cancels a delayed resize of a drop-down popup. Any
 * other mode forwards the event to the ads object's h field when that field is set.
 */
package app.preview;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzauo;

import widget.DropDownPopup;

public final class ViewTouchDispatcher implements View.OnTouchListener {
    public final Object target;
    public final int mode;

    public ViewTouchDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode){
            case 0:
                VideoPreviewFragment videoPreviewFragment = (VideoPreviewFragment) target;
                videoPreviewFragment.handleSwipe(event);
                break;
            case 1:
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                DropDownPopup popupWindow = (DropDownPopup) target;
                // A press counts only if it lands inside the popup's bounds while the popup is
                // showing. For example, a down at (40, 20) in a 300x200 popup schedules the resize
                // 250 ms later.
                if (action == MotionEvent.ACTION_DOWN
                        && popupWindow.popup != null
                        && popupWindow.popup.isShowing()
                        && x >= 0
                        && x < popupWindow.popup.getWidth()
                        && y >= 0
                        && y < popupWindow.popup.getHeight()) {
                    popupWindow.handler.postDelayed(popupWindow.resizeRunnable, 250L);
                } else if (action == MotionEvent.ACTION_UP) {
                    // A release cancels a pending resize, so the resize runs only when the press
                    // is held for at least 250 ms.
                    popupWindow.handler.removeCallbacks(popupWindow.resizeRunnable);
                }
                break;
            default:
                zzt adsTarget = (zzt) target;
                zzauo touchReporter = adsTarget.h;
                if (touchReporter != null) {
                    touchReporter.zzd(event);
                }
                break;

        }
        return false;
    }
}
