/*
 * Stamps each observer with the value version current when it registered and passes on only values
 * set after that. setValue bumps a shared counter. VersionedObserver compares the counter with its
 * start version. Equality that looks only at the wrapped observer lets callers remove an observer
 * by the object they first passed in.
 */
package touch.assistivetouch.easytouch.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

// LiveData that only delivers values set after an observer was registered
class UnPeekLiveData<T>(value: T) : LiveData<T>(value) {
    public override fun postValue(value: T) {
        super.postValue(value)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Observers that are not VersionedObserver are wrapped before removal. That wrapper equals
        // the registered one because equality ignores startVersion.
        if (observer.javaClass.isAssignableFrom(VersionedObserver::class.java)) {
            super.removeObserver(observer)
        } else {
            super.removeObserver(VersionedObserver(observer, -1))
        }
    }

    public override fun setValue(value: T) {
        // The version is bumped before delivery, so observers see the new count in onChanged. A
        // value given to the constructor leaves the version at -1.
        version.getAndIncrement()
        super.setValue(value)
    }

    /**
     * Starts at -1 so an observer added before any setValue gets startVersion -1 and still
     * receives the first set, which makes the version 0.
     */
    private val version = AtomicInteger(-1)

    fun observeNewValues(owner: LifecycleOwner, observer: Observer<in T>) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        // Worked example: after two setValue calls the version is 1. The current value is held
        // back, since 1 > 1 fails, and the third set, version 2, is delivered.
        val newObserver = VersionedObserver(observer, version.get())
        super.observeForever(newObserver)
        owner.lifecycle.addObserver(LifecycleEventObserverWrapper(newObserver))
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val newObserver = VersionedObserver(observer, version.get())
        super.observe(owner, newObserver)
    }

    override fun observeForever(observer: Observer<in T>) {
        val newObserver = VersionedObserver(observer, version.get())
        super.observeForever(newObserver)
    }

    inner class LifecycleEventObserverWrapper(val observer: VersionedObserver) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Stands in for owner-bound removal, which observeForever lacks. It drops the forever
            // observer and this lifecycle hook when the owner is destroyed.
            if (event.targetState == Lifecycle.State.DESTROYED) {
                removeObserver(observer)
                source.lifecycle.removeObserver(this)
            }
        }
    }

    inner class VersionedObserver(val observer: Observer<in T>, val startVersion: Int) :
        Observer<T> {
        override fun onChanged(value: T) {
            // This check also suppresses the value LiveData replays when an observer becomes
            // active.
            if (version.get() > startVersion) {
                observer.onChanged(value)
            }
        }

        /**
         * Equality ignores startVersion, so any wrapper of the same observer matches. The hash
         * uses the same field to stay consistent with it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (VersionedObserver::class.java != other?.javaClass) return false

            other as UnPeekLiveData<*>.VersionedObserver

            return observer == other.observer
        }

        override fun hashCode(): Int {
            return observer.hashCode()
        }
    }
}
