package app.device.toggles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import touch.assistivetouch.easytouch.main.MainActivity

class DestroyObserver(
    dialogRef: Ref.ObjectRef<ResultLauncher<*>>,
    activity: MainActivity
) : LifecycleEventObserver {

    val dialogRef: Ref.ObjectRef<ResultLauncher<*>?>
    val activity: MainActivity

    init {
        this.dialogRef = dialogRef as Ref.ObjectRef<ResultLauncher<*>?>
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
