// Stand-in for the Crashlytics background worker (Firebase Crashlytics is not served here): runs
// the submitted tasks one after another on its own thread.
package app.channels;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AccessibilityChannel {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(Runnable task) {
        executor.execute(task);
    }
}
