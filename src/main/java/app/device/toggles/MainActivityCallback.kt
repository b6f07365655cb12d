/*
 * Handles a result for MainActivity by unregistering the launcher held in the shared Ref and
 * removing the DestroyObserver that would otherwise unregister it on destroy, and only then
 * forwards the result to MainResultHandler. A null ref element is skipped.
 */
package app.device.toggles

import kotlin.jvm.internal.Ref
import app.mainactions.MainResultHandler
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import touch.assistivetouch.easytouch.main.MainActivity

class MainActivityCallback(
    dialogRef: Ref.ObjectRef<ActivityResultLauncher<*>>,
    activity: MainActivity,
    observer: DestroyObserver,
    callback: MainResultHandler
) : ActivityResultCallback<Any?> {

    val dialogRef: Ref.ObjectRef<ActivityResultLauncher<*>?>
    val activity: MainActivity
    val observer: DestroyObserver

    val resultCallback: MainResultHandler

    init {
        this.dialogRef = dialogRef as Ref.ObjectRef<ActivityResultLauncher<*>?>
        this.activity = activity
        this.observer = observer
        this.resultCallback = callback
    }

    public override fun onActivityResult(result: Any?) {
        val launcher = dialogRef.element
        if (launcher != null) {
            launcher.unregister()
        }
        activity.lifecycle.removeObserver(observer)
        resultCallback.onActivityResult(result)
    }
}
