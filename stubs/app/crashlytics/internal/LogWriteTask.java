// Stand-in for the Crashlytics task that writes one log line (Firebase Crashlytics is not served
// here).
package app.crashlytics.internal;

import S4.l_2;

public final class LogWriteTask implements Runnable {
    private final l_2 controller;
    private final long elapsed;
    private final String message;

    public LogWriteTask(l_2 controller, long elapsed, String message) {
        this.controller = controller;
        this.elapsed = elapsed;
        this.message = message;
    }

    @Override
    public void run() {
        controller.writeToLog(elapsed, message);
    }
}
