/*
 * CountDownTimer that waits five seconds and then takes a HintFrameView overlay off the window,
 * choosing how by the mode fixed at construction. Mode 0 hands removal to AppHelper.dismissOverlay
 * with ScreenRecordService's static helper; any other mode calls removeView directly when a
 * WindowManager is present.
 */
package app.overlay;

import android.os.CountDownTimer;
import android.view.ViewManager;
import android.view.WindowManager;

import app.popup.HintFrameView;
import app.util4.AppHelper;
import touch.assistivetouch.easytouch.services.ScreenRecordService;

public final class ViewRemovalTimer extends CountDownTimer {
    public final WindowManager windowManager;
    public final HintFrameView overlayView;
    public final int mode;

    public ViewRemovalTimer(WindowManager windowManager, HintFrameView overlayView, int mode) {
        // Interval equal to the total of 5000 ms, so onFinish after five seconds is the only
        // callback that does anything.
        super(5000L, 5000L);
        this.mode = mode;
        this.windowManager = windowManager;
        this.overlayView = overlayView;
    }

    private void tickStepOne(long millis) {}

    private void tickStepTwo(long millis) {}

    @Override
    public void onTick(long millis) {
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case 0: {
                WindowManager wvm = windowManager;
                // The helper is read from a static field at finish time, so it reflects the state
                // five seconds after start, not at construction.
                AppHelper service = ScreenRecordService.serviceHelper;
                HintFrameView view = overlayView;
                AppHelper.dismissOverlay(service, wvm, view);
                break;
            }
            default: {
                ViewManager wvm2 = windowManager;
                // With a null WindowManager the overlay is left in place and nothing is thrown.
                if (wvm2 != null) {
                    HintFrameView overlay = overlayView;
                    // removeView throws IllegalArgumentException if the overlay is not attached to
                    // this window manager.
                    wvm2.removeView(overlay);
                }
                break;
            }
        }
    }
}
