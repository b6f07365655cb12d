/*
 * Detects double clicks on a view; on the second click within 200 ms it runs the overlay's action
 * for the stored mode and logs the click.
 */
package app.device.toggles;

import app.overlay2.ClickListener;
import app.overlay2.OverlayView;

import app.inject.TaskRunnable;

import app.prefs.SettingsStore;

import app.analytics.EventTracker;

import app.text.AppHelper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class DoubleClickListener implements View.OnClickListener {
    public final ClickListener flashlightController;
    public final Handler handler;
    public final TaskRunnable resetRunnable;
    public long lastClickTime;
    public View view;

    public DoubleClickListener(ClickListener flashlightController) {
        AppHelper.decodeString("", "");
        this.flashlightController = flashlightController;
        this.handler = new Handler(Looper.getMainLooper());
        this.resetRunnable = new TaskRunnable(this, 14);
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;

        this.view = view;
        long currentTime = System.currentTimeMillis();
        // A second click within 200 ms counts as a double click.
        if (lastClickTime > 0L && currentTime - lastClickTime < 200L) {
            handler.removeCallbacks(resetRunnable);

            ClickListener controller = flashlightController;
            controller.getClass();
            OverlayView flashController = controller.getOverlayView();
            flashController.getClass();
            AppHelper.decodeString("", "");

            SettingsStore prefs = flashController.settings;
            Integer mode = prefs.intK;
            // The mode is read from preferences only when the cached intK is null, then cached for
            // later clicks; 24 is used if it is still null.
            if (mode == null) {
                mode = prefs.getPrefs().getInt(24, SettingsStore.keyOption32);
                prefs.intK = mode;
            }

            flashController.handleAction(mode != null ? mode.intValue() : 24);

            Boolean isNewUser = EventTracker.INSTANCE.getNewUserSp();
            EventTracker.INSTANCE.logIconClick(AppHelper.decodeString("", ""));
            // Resetting to 0 makes the next click start a new pair: clicks at 1000 and 1150 ms
            // fire once, and a third click at 1250 ms counts as a single click again.
            currentTime = 0L;
        } else {
            // A single click schedules resetRunnable 200 ms ahead; a quick second click removes it
            // above before it runs.
            handler.postDelayed(resetRunnable, 200L);
        }
        lastClickTime = currentTime;
    }
}
