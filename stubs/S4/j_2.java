// Stand-in for the Crashlytics task that records a non-fatal exception (Firebase Crashlytics is
// not served here).
package S4;

public final class j_2 implements Runnable {
    private final l_2 controller;
    private final long time;
    private final Throwable exception;
    private final Thread thread;

    public j_2(l_2 controller, long time, Throwable exception, Thread thread) {
        this.controller = controller;
        this.time = time;
        this.exception = exception;
        this.thread = thread;
    }

    @Override
    public void run() {
        controller.recordException(time, exception, thread);
    }
}
