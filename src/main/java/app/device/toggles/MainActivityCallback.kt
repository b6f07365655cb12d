package app.device.toggles

import kotlin.jvm.internal.Ref
import app.mainactions.MainResultHandler
import androidx.activity.result.ActivityResultCallback as ResultCallback
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import touch.assistivetouch.easytouch.main.MainActivity

class MainActivityCallback(
    dialogRef: Ref.ObjectRef<ResultLauncher<*>>,
    activity: MainActivity,
    observer: DestroyObserver,
    callback: MainResultHandler
) : ResultCallback<Any?> {

    val dialogRef: Ref.ObjectRef<ResultLauncher<*>?>
    val activity: MainActivity
    val observer: DestroyObserver

    val resultCallback: MainResultHandler

    init {
        this.dialogRef = dialogRef as Ref.ObjectRef<ResultLauncher<*>?>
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
