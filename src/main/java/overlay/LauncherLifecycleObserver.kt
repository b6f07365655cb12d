package overlay

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

// Unregisters a late-registered result launcher when its screen is destroyed before the answer came
class LauncherLifecycleObserver(
    val launcherRef: Ref.ObjectRef<ActivityResultLauncher<String>>,
    val owner: LifecycleOwner
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            launcherRef.element?.unregister()
            source.lifecycle.removeObserver(this)
        }
    }
}
