/*
 * A Callable that, when enabled, schedules a BluetoothToggleRetryCoroutine job on the tracker's
 * executor and returns at once without waiting for it.
 */
package app.crashlytics;

import app.retry.BluetoothToggleRetryCoroutine;
import app.ui.DispatchRunnable;

import S4.o;

import U4.w_2;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DeferredSendTask implements Callable {
    public final boolean enabled;
    public final o crashlytics;
    public final w_2 settings;

    public DeferredSendTask(boolean enabled, o crashlytics, w_2 settings) {
        this.enabled = enabled;
        this.crashlytics = crashlytics;
        this.settings = settings;
    }

    @Override
    public final Object call() {
        if (enabled) {
            o tracker = crashlytics;
            w_2 settingsProvider = settings;
            BluetoothToggleRetryCoroutine bluetoothToggleRetryCoroutine = new BluetoothToggleRetryCoroutine(4, tracker, settingsProvider);
            ExecutorService executorService = S4.w_2.a;
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            Executor executor = tracker.l;
            // The job runs inside a DispatchRunnable on tracker.l. With enabled false nothing is
            // scheduled, and call() returns null either way, so its result says nothing about the
            // job.
            executor.execute(new DispatchRunnable(bluetoothToggleRetryCoroutine, executor, taskCompletionSource, 3));
        }
        return null;
    }
}
