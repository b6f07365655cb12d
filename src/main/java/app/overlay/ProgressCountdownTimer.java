/*
 * Countdown that animates a ScreenRecordTimerView for three seconds, then removes it from the
 * window and, 200 ms later, posts TaskRunnable task 1 for the KeepAliveService on the main thread.
 * The constructor fixes the duration and tick rate, onTick feeds the remaining time to the view,
 * and onFinish handles removal and the follow-up.
 */
package app.overlay;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import app.inject.TaskRunnable;
import app.popup.ScreenRecordTimerView;
import app.util4.AppHelper;
import touch.assistivetouch.easytouch.services.KeepAliveService;

public final class ProgressCountdownTimer extends CountDownTimer {
    public final ScreenRecordTimerView progressBar;
    public final WindowManager windowManager;
    public final KeepAliveService service;

    public ProgressCountdownTimer(ScreenRecordTimerView progressBar, WindowManager windowManager, KeepAliveService service) {
        // 3000 ms total with a 10 ms interval gives up to about 300 ticks.
        super(3000L, 10L);
        this.progressBar = progressBar;
        this.windowManager = windowManager;
        this.service = service;
    }

    @Override
    public void onTick(long millis) {
        ScreenRecordTimerView bar = progressBar;
        // millis is the time left, so the value passed counts down from about 3000 toward 0 rather
        // than up.
        bar.setProgress(millis);
    }

    @Override
    public void onFinish() {
        WindowManager wvm = windowManager;
        ScreenRecordTimerView view = progressBar;
        // The overlay is removed first so it is gone before the delayed follow-up runs.
        AppHelper.removeViewSafely(wvm, view);

        Handler h = new Handler(Looper.getMainLooper());
        KeepAliveService me = service;
        // A main-looper Handler runs the task on the UI thread even if onFinish was called
        // elsewhere.
        h.postDelayed(new TaskRunnable(me, 1), 200L);
    }
}
