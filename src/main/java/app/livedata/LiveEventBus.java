/*
 * Event bus backed by a single LiveData2 channel. setValue and the observe methods do their work
 * on the main thread; when called from another thread they post a runnable to a shared main-looper
 * handler instead. Forever observers are wrapped in AlwaysActiveWrapper and recorded in
 * observerMap, so DestroyAwareObserver can find their VersionedObserver later. Lifecycle observers
 * get a LifecycleBoundWrapper registered with the owner's lifecycle.
 */
package app.livedata;

import app.ui.DispatchRunnable;
import app.similar.MainTaskRunnable;
import app.text.AppHelper;
import app.observe.VersionedObserver;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import java.util.HashMap;

import touch.assistivetouch.easytouch.clean.CleanActivity;
import touch.assistivetouch.easytouch.clean.CleanBaseActivity;

/**
 * LiveData-based event bus implementation.
 */
public final class LiveEventBus implements EventBus {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LiveData2 liveData = new LiveData2();
    /**
     * Maps each caller's observer to the VersionedObserver used as its key in the live data's
     * observers.
     */
    public final HashMap observerMap = new HashMap<>();

    /** Check if on main thread */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public final void observe(CleanBaseActivity owner, Observer observer) {
        if (isMainThread()) {
            observeInternal(owner, observer);
        } else {
            mainHandler.post(new DispatchRunnable(this, owner, observer, 5));
        }
    }

    @Override
    public final void observeForever(Observer observer) {
        VersionedObserver versioned = new VersionedObserver(observer, 1);
        LiveData2 liveData = this.liveData;
        // Records whether a value was already set at registration, meaning the version is above
        // -1.
        versioned.hasVersion = liveData.version > -1;
        // A second call with the same observer replaces the earlier mapping.
        observerMap.put(observer, versioned);
        AlwaysActiveWrapper wrapper = new AlwaysActiveWrapper(liveData, versioned);
        ObserverWrapper existing = (ObserverWrapper) liveData.observers.putIfAbsent(versioned, wrapper);
        // An existing lifecycle-bound entry is rejected and an existing always-active one is left
        // as is. Only a new wrapper is activated, which delivers the current value at once if a
        // value has been set.
        if(!(existing instanceof LifecycleBoundWrapper)) {
            if(existing == null) {
                wrapper.setActive(true);
            }

        } else {
            throw new IllegalArgumentException(AppHelper.decodeString("", ""));
        }
    }

    public final void observeInternal(CleanBaseActivity owner, Observer observer) {
        VersionedObserver versioned = new VersionedObserver(observer, 1);
        LiveData2 liveData = this.liveData;
        versioned.hasVersion = liveData.version > -1;
        Lifecycle lifecycle = owner.getLifecycle();
        // Registration is skipped for an owner that is already DESTROYED.
        if (lifecycle != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        LifecycleBoundWrapper wrapper = new LifecycleBoundWrapper(liveData, owner, versioned);
        ObserverWrapper existing = (ObserverWrapper) liveData.observers.putIfAbsent(versioned, wrapper);
        if (existing != null && !existing.isAttachedTo(owner)) {
            throw new IllegalArgumentException(AppHelper.decodeString("", ""));
        } else {
            if (existing == null) {
                // The wrapper becomes active through the lifecycle callbacks it receives, not
                // here.
                owner.getLifecycle().addObserver(wrapper);
            }
        }
    }

    /** The media list registers its forever observer under this name once it is on the main thread. */
    public final void observeForeverOnMain(Observer observer) {
        observeForever(observer);
    }

    public final void observeActivity(CleanActivity activity, Observer observer) {
        if(isMainThread()) {
            if(activity.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                // Pairs the forever observer with a DestroyAwareObserver that removes it on
                // ON_DESTROY.
                activity.getLifecycle().addObserver(new DestroyAwareObserver(this, observer));
                this.observeForever(observer);
            }
        } else {
            mainHandler.post(new DispatchRunnable(this, activity, observer, 4));
        }
    }

    @Override
    public final void setValue(Object value) {
        if(isMainThread()) {
            LiveData2 liveData = this.liveData;
            LiveData2.assertMainThread(AppHelper.decodeString("", ""));
            // Each set bumps the version by one, for example from -1 to 0 on the first value, so
            // every wrapper falls behind and all active ones receive the value.
            int version = liveData.version + 1;
            liveData.version = version;
            liveData.data = value;
            liveData.dispatchingValue(null);
        } else {
            // Off the main thread the value is posted, so it is stored and dispatched later, not
            // before this call returns.
            mainHandler.post(new MainTaskRunnable(16, this, value));
        }
    }
}
