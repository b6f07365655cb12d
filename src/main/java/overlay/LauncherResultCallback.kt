package overlay

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

// Answer of a late-registered permission request: frees the launcher and its observer, then hands
// the answer on.
class LauncherResultCallback(
    val launcherRef: Ref.ObjectRef<ActivityResultLauncher<String>>,
    val owner: LifecycleOwner,
    val observer: LauncherLifecycleObserver,
    val callback: ActivityResultCallback<Any?>
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        launcherRef.element?.unregister()
        owner.lifecycle.removeObserver(observer)
        callback.onActivityResult(result)
    }
}
