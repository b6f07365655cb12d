/*
 * Ties one observer's delivery to a CleanBaseActivity lifecycle. On each lifecycle change it
 * either removes the observer from LiveData2 once the owner is DESTROYED, or recomputes its active
 * flag. That flag is true only at STARTED or later, and turning active dispatches the current
 * value through setActive. Removal calls onInactive, which unregisters this wrapper from the
 * owner's lifecycle.
 */
package app.livedata;

import app.text.AppHelper;
import app.observe.VersionedObserver;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import touch.assistivetouch.easytouch.clean.CleanBaseActivity;

/**
 * Lifecycle-bound observer wrapper.
 */
public final class LifecycleBoundWrapper extends ObserverWrapper implements GenericLifecycleObserver {
    public final CleanBaseActivity lifecycleOwner;
    public final LiveData2 liveData2;

    public LifecycleBoundWrapper(LiveData2 liveData, CleanBaseActivity lifecycleOwner, VersionedObserver observerWrapper) {
        super(liveData, observerWrapper);
        liveData2 = liveData;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Checks the stored owner, not the owner passed in.
        if(this.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            LiveData2.assertMainThread(AppHelper.decodeString("", ""));
            // Uses the VersionedObserver as the key, the same key LiveEventBus used in
            // putIfAbsent.
            ObserverWrapper removed = (ObserverWrapper) liveData2.observers.remove(observer);
            if(removed != null) {
                removed.onInactive();
                removed.setActive(false);
            }
        } else {
            this.setActive(this.shouldBeActive());
        }
    }

    @Override
    public final boolean isAttachedTo(LifecycleOwner owner) {
        // Compares by identity; observeInternal rejects an existing wrapper that is bound to a
        // different owner.
        return this.lifecycleOwner == owner;
    }

    @Override
    public void onInactive() {
        this.lifecycleOwner.getLifecycle().removeObserver(this);
    }

    @Override
    public final boolean shouldBeActive() {
        return this.lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
