/*
 * Lifecycle observer that detaches a forever observer from a LiveEventBus when its owner is
 * destroyed. On the main thread it maps the caller's observer to its VersionedObserver through the
 * bus's observerMap, removes the matching wrapper from LiveData2 and deactivates it. On any other
 * thread it posts that work to the main handler instead. In both cases it then removes itself from
 * the owner's lifecycle.
 */
package app.livedata;

import app.text.AppHelper;
import app.similar.MainTaskRunnable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.HashMap;

/**
 * Observer that removes the wrapped observer from the bus on ON_DESTROY and then unregisters itself.
 */
public final class DestroyAwareObserver implements LifecycleEventObserver {
   public final LiveEventBus bus;
   public final Observer observer;

   public DestroyAwareObserver(LiveEventBus bus, Observer observer) {
        this.bus = bus;
        this.observer = observer;
    }

   @Override
   public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
      if(event == Lifecycle.Event.ON_DESTROY) {
          LiveEventBus bus = this.bus;
          Observer observer = this.observer;
          if (LiveEventBus.isMainThread()) {
              HashMap observerMap = bus.observerMap;
              // An observer that is not in the map is looked up in LiveData2 as given.
              Observer wrapped = observerMap.containsKey(observer) ? (Observer) observerMap.remove(observer) : observer;
              LiveData2 liveData = bus.liveData;
              LiveData2.assertMainThread(AppHelper.decodeString("", ""));
              ObserverWrapper removed = (ObserverWrapper) liveData.observers.remove(wrapped);
              if (removed != null) {
                  removed.onInactive();
                  // setActive(false) lowers the live data's activeCount by one if the wrapper was
                  // active.
                  removed.setActive(false);
              }
          } else {
              LiveEventBus.mainHandler.post(new MainTaskRunnable(18, bus, observer));
          }
          // Runs on both branches, so this observer fires at most once per owner.
          owner.getLifecycle().removeObserver(this);
      }
   }
}
