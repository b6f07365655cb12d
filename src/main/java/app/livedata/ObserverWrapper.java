/*
 * Base of the wrappers that LiveData2 notifies, tracking each observer's active flag and last
 * delivered version. setActive keeps the live data's activeCount in step and dispatches the
 * current value to the wrapper when it turns active.
 */
package app.livedata;

import app.observe.VersionedObserver;

import androidx.lifecycle.LifecycleOwner;

/**
 * Base class for observer wrappers.
 */
public abstract class ObserverWrapper {
    public boolean active;
    public final VersionedObserver observer;
    public final LiveData2 liveData;
    public int lastVersion = -1;

    public ObserverWrapper(LiveData2 liveData, VersionedObserver observer) {
        this.liveData = liveData;
        this.lastVersion = -1;
        this.observer = observer;
    }


    public final void setActive(boolean active) {
        // Repeating the current state returns early, so activeCount never counts a wrapper twice.
        if (active == this.active) return;
        this.active = active;
        int count = liveData.activeCount;
        liveData.activeCount = count + (active ? 1 : -1);
        if (this.active) liveData.dispatchingValue(this);
    }

    public void onInactive() {}
    public boolean isAttachedTo(LifecycleOwner owner) { return false; }
    public abstract boolean shouldBeActive();
}
