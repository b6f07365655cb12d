// Stand-in for the Crashlytics controller (Firebase Crashlytics is not served here): it keeps the
// log lines and the recorded exceptions of this process and writes them to the Android log,
// since no report is sent anywhere.
package S4;

import android.util.Log;
import app.channels.AccessibilityChannel;
import java.util.ArrayList;
import java.util.List;

public final class l_2 {
    public final AccessibilityChannel d = new AccessibilityChannel();
    public final AccessibilityChannel worker = d;
    public final AccessibilityChannel backgroundWorker = d;

    public final List<String> logLines = new ArrayList<>();
    public final List<Throwable> exceptions = new ArrayList<>();

    public synchronized void writeToLog(long elapsed, String message) {
        logLines.add(elapsed + " " + message);
        Log.i("Crashlytics", message);
    }

    public synchronized void recordException(long time, Throwable exception, Thread thread) {
        exceptions.add(exception);
        Log.e("Crashlytics", "Non-fatal on " + thread.getName() + " at " + time, exception);
    }
}
