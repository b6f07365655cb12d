/*
 * Saves state for a registry in one of two modes, fixed by whichever constructor is used: a
 * registered provider that stores a set of strings, or a wrapper around an activity.
 */
package savedstate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry
import java.util.ArrayList
import java.util.LinkedHashSet

class SavedStateRestarter : SavedStateRegistry.SavedStateProvider {
    // Selects which provider behaviour saveState() uses.
    val kind: Int
    val target: Any

    constructor(registry: SavedStateRegistry) {
        kind = 0
        target = LinkedHashSet<String>()
        // Registering from the constructor allows one instance per registry, because the registry
        // throws if a second provider uses this key.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    constructor(target: AppCompatActivity) {
        kind = 1
        this.target = target
    }

    override fun saveState(): Bundle {
        when (kind) {
            0 -> {
                val bundle = Bundle()
                // The set is copied into an ArrayList because a Bundle stores lists, and the
                // LinkedHashSet keeps insertion order.
                bundle.putStringArrayList("classes_to_restore", ArrayList((target as LinkedHashSet<*>) as LinkedHashSet<String>))
                return bundle
            }
            else -> {
                val bundle = Bundle()
                val obj = (target as AppCompatActivity).delegate
                val clazz = obj.javaClass
                return bundle
            }
        }
    }
}
