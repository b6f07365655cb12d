// Stand-in for a permission-helper library's task runner (not served here): runs the callback's task for the
// activity when started.
package task

import android.app.Activity

interface TaskCallback {
    fun run(activity: Activity)
}

class TaskRunner(val activity: Activity, val callback: TaskCallback) {
    fun start() = callback.run(activity)
}
