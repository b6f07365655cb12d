/*
 * Lazily builds one Handler bound to the main looper. Double-checked locking on a volatile field
 * makes concurrent first callers share a single instance.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler extends Handler {
    public static volatile MainThreadHandler instance;

    public static MainThreadHandler getMainInstance() {
        if (instance == null) {
            synchronized (MainThreadHandler.class) {
                if (instance == null) {
                    instance = new MainThreadHandler(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }


    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
