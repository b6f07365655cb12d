package result

import androidx.activity.result.ActivityResultCallback

/** The activity-result callback with the method name that DelegateHolder's fragment-result kind implements. */
interface ResultCallback : ActivityResultCallback<Any?> {
    fun onResult(o: Any?)

    override fun onActivityResult(result: Any?) = onResult(result)
}
