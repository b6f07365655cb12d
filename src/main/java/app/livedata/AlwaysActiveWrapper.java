/*
 * Observer wrapper that reports itself active in every lifecycle state, so LiveData2 keeps
 * delivering to it until it is removed.
 */
package app.livedata;

import app.observe.VersionedObserver;

/**
 * Always-active observer wrapper.
 */
public final class AlwaysActiveWrapper extends ObserverWrapper {

    public AlwaysActiveWrapper(LiveData2 liveData, VersionedObserver observer) {
        super(liveData, observer);
    }

    @Override
    public final boolean shouldBeActive() {
        return true;
    }
}
