/*
 * Holds one value with a version counter and delivers it to registered ObserverWrappers. Setting a
 * value bumps the version. dispatchingValue then walks the observers and calls considerNotify on
 * each, which passes the value only to active wrappers whose lastVersion is behind. A dispatch
 * that starts while another is running sets a flag, and the running loop restarts instead of
 * nesting.
 */
package app.livedata;

import app.text.AppHelper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.internal.SafeIterableMap;

import java.util.Iterator;
import java.util.Map;

/**
 * LiveData implementation with version tracking.
 */
public final class LiveData2 {
    /**
     * Marker for no value yet; both data and pendingData start out as it.
     */
    public static final Object NOT_SET = new Object();

    public volatile Object data;
    public volatile Object pendingData;
    public int version;
    public int activeCount;
    public final SafeIterableMap observers;
    public Object tag;
    public boolean dispatchingValue;
    public boolean dispatchInvalidated;

    public LiveData2() {
        Object obj = NOT_SET;
        pendingData = obj;
        // -1 means nothing has been set. The first value makes it 0, so a wrapper starting at
        // lastVersion -1 receives it.
        version = -1;
        activeCount = 0;
        observers = new SafeIterableMap();
        data = obj;
    }

    public static void assertMainThread(String methodName) {
        if (!ArchTaskExecutor.getInstance().isMainThread()) {
            throw new IllegalStateException(AppHelper.decodeString("", "") + methodName + AppHelper.decodeString("", ""));
        }
    }

    /**
     * Delivers the current value to one wrapper if it is active and behind the current version.
     */
    public final void considerNotify(ObserverWrapper wrapper) {


        if (!wrapper.active) return;

        // A wrapper flagged active whose owner no longer qualifies is switched off here instead of
        // being notified.
        if (!wrapper.shouldBeActive()) {
            wrapper.setActive(false);
            return;
        }


        // For example, with version 3 and lastVersion 3 the value was already delivered, so it is
        // skipped; each version reaches a wrapper at most once.
        if (wrapper.lastVersion >= this.version) {
            return;
        }

        wrapper.lastVersion = this.version;
        Object value = this.data;
        try {
            // Exceptions thrown by the observer are swallowed, so the dispatch loop continues with
            // the next wrapper.
            wrapper.observer.onChanged(value);
        } catch (Exception e) {
            // Ignore exception
        }
    }


    /**
     * Notifies the given wrapper, or all wrappers when it is null; restarts if invalidated meanwhile.
     */
    public final void dispatchingValue(ObserverWrapper initialWrapper) {
        // A call made during a running dispatch only marks it invalidated, and the outer loop then
        // starts over.
        if (dispatchingValue) {
            dispatchInvalidated = true;
            return;
        }
        dispatchingValue = true;

        do {
            dispatchInvalidated = false;
            if (initialWrapper != null) {
                considerNotify(initialWrapper);
                initialWrapper = null;
            } else {
                // iteratorWithAdditions also visits wrappers added while the loop runs.
                Iterator iterator = observers.iteratorWithAdditions();
                while (iterator.hasNext()) {
                    considerNotify((ObserverWrapper) ((Map.Entry) iterator.next()).getValue());
                    if (dispatchInvalidated) {
                        break;
                    }
                }
            }
        } while (dispatchInvalidated);
        dispatchingValue = false;
    }
}
