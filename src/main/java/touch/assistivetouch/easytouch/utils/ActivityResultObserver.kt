/*
 * Unregisters the launcher held in launcherRef when the activity's lifecycle reaches ON_DESTROY,
 * then detaches itself so it fires once. The reference is read at that moment, so a launcher
 * assigned after this observer was created is still released.
 */
package touch.assistivetouch.easytouch.utils

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class ActivityResultObserver(
    private val launcherRef: Ref.ObjectRef<ActivityResultLauncher<Any>?>,
    private val activity: ComponentActivity
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            // A null element means nothing was registered, so only the observer removal happens.
            launcherRef.element?.unregister()
            activity.lifecycle.removeObserver(this)
        }
    }
}
