/*
 * Works like LiveData, but wraps each observer in a VersionedObserver stamped with the current
 * version, so observers get only values set after they subscribe and not the one already held. The
 * version starts at -1 and setValue increments it before delivery; LiveData delivers posted values
 * through setValue on the main thread, so they count too. observeUntilDestroyed registers forever
 * and adds a LifecycleCleanupObserver to the owner.
 */
package app.device.toggles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

class VersionedLiveData(serializable: Serializable?) : LiveData<Any?>(serializable) {
    // Incremented on every setValue; observers remember the version they started at.
    @JvmField
    val version: java.util.concurrent.atomic.AtomicInteger = AtomicInteger(-1)

    fun observeUntilDestroyed(owner: androidx.lifecycle.LifecycleOwner, observer: Observer<in Any?>) {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            val versionedObserver = VersionedObserver(this, observer, version.get())
            super@VersionedLiveData.observeForever(versionedObserver)
            owner.lifecycle.addObserver(LifecycleCleanupObserver(this, versionedObserver))
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
        val versionedObserver =
            VersionedObserver(this, observer, version.get())
        super@VersionedLiveData.observe(owner, versionedObserver)
    }

    override fun observeForever(observer: Observer<in Any?>) {
        val versionedObserver =
            VersionedObserver(this, observer, version.get())
        super@VersionedLiveData.observeForever(versionedObserver)
    }

    override fun removeObserver(observer: Observer<in Any?>) {
        if (observer.javaClass.isAssignableFrom(VersionedObserver::class.java)) {
            super@VersionedLiveData.removeObserver(observer)
            return
        }
        // A fresh wrapper with version -1 is enough for removal, because VersionedObserver
        // equality compares only the wrapped observer.
        super@VersionedLiveData.removeObserver(VersionedObserver(this, observer, -1))
    }

    public override fun postValue(value: Any?) {
        super@VersionedLiveData.postValue(value)
    }

    public override fun setValue(value: Any?) {
        version.getAndIncrement()
        super@VersionedLiveData.setValue(value)
    }
}
