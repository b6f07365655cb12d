/*
 * Unregisters an activity result launcher when MainActivity is destroyed, then detaches itself
 * from the lifecycle. The launcher is read from the shared Ref at event time and skipped if null;
 * MainActivityCallback removes this observer after a result, so unregistering happens on whichever
 * comes first.
 */
package app.device.toggles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import androidx.activity.result.ActivityResultLauncher
import touch.assistivetouch.easytouch.main.MainActivity

class DestroyObserver(
    dialogRef: Ref.ObjectRef<ActivityResultLauncher<*>>,
    activity: MainActivity
) : LifecycleEventObserver {

    val dialogRef: Ref.ObjectRef<ActivityResultLauncher<*>?>
    val activity: MainActivity

    init {
        this.dialogRef = dialogRef as Ref.ObjectRef<ActivityResultLauncher<*>?>
        this.activity = activity
    }

    public override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            val launcher = dialogRef.element
            if (launcher != null) {
                launcher.unregister()
            }
            activity.lifecycle.removeObserver(this)
        }
    }
}
