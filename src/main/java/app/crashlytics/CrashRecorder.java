/*
 * Looks up the registered CrashRecorder and turns each recorded exception into a timestamped
 * event. The event is queued on a channel, so recordException returns without waiting for it to be
 * handled.
 */
package app.crashlytics;

import F4.g_2;

import S4.j_2;
import S4.l_2;
import S4.o;

import app.channels.AccessibilityChannel;

import app.tasks.TaskAction;

public final class CrashRecorder {
    public final o core;

    public CrashRecorder(o core) {
        this.core = core;
    }

    /** The core under the name that some callers read. */
    public final o getTracker() {
        return core;
    }

    public static CrashRecorder getInstance() {
        g_2 registry = g_2.b();
        registry.a();
        CrashRecorder recorder = (CrashRecorder) registry.d.b(CrashRecorder.class);
        if (recorder == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        return recorder;
    }

    public final void recordException(Throwable exception) {
        if (exception == null) return;
        l_2 dispatcher = core.g;
        Thread thread = Thread.currentThread();
        dispatcher.getClass();
        long now = System.currentTimeMillis();
        // Time and thread are captured on the calling thread before the hand-off, so the event
        // names the thread that recorded the exception, not the worker that later handles it.
        j_2 exceptionEvent = new j_2(dispatcher, now, exception, thread);
        AccessibilityChannel channel = dispatcher.d;
        channel.getClass();
        channel.submit(new TaskAction(exceptionEvent, 4));
    }
}
