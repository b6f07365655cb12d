/*
 * Wraps an observer for VersionedLiveData and forwards a value only when the live data's version
 * has moved past the version recorded at registration. Equality and hash use only the wrapped
 * observer, so a wrapper built just for removal matches the registered one whatever its version.
 */
package app.device.toggles

import androidx.lifecycle.Observer
import java.util.Objects

class VersionedObserver(
    liveData: VersionedLiveData,
    observer: Observer<in Any?>,
    version: Int
) : Observer<Any?> {

    val liveData: VersionedLiveData

    val observer: Observer<in Any?>
    val version: Int

    init {
        this.liveData = liveData
        this.observer = observer
        this.version = version
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (VersionedObserver::class.java != other?.javaClass) {
            return false
        }
        val that: VersionedObserver = other as VersionedObserver
        if (observer != that.observer) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int = Objects.hashCode(observer)

    // Only values set after this observer was registered are delivered.
    public override fun onChanged(value: Any?) {
        // Example: registered at -1 before any setValue, the initially held value is dropped (-1 >
        // -1 fails), and the first setValue raises the version to 0, which passes.
        if (liveData.version.get() > version) {
            observer.onChanged(value)
        }
    }
}
