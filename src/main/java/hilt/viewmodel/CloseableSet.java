/*
 * Checks that it runs on the main thread, then rejects any registered entry; HiltViewModelFactory
 * registers closeAll as a ViewModel closeable.
 */
package hilt.viewmodel;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

import app.util7.AppUtils;

public final class CloseableSet {
    public final HashSet closeables = new HashSet();

    public final void closeAll() {
        // The main looper's thread is cached lazily in a shared static, so later calls compare
        // against it without asking the looper again.
        if (AppUtils.worker == null) {
            AppUtils.worker = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != AppUtils.worker) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator it = this.closeables.iterator();
        // No entries are expected here; any element present is rejected.
        if (it.hasNext()) {
            it.next().getClass();
            throw new ClassCastException();
        }
    }
}
