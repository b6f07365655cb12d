// Stand-in for the Play services tasks' internal completion listener (its internals are not public): runs
// when the task it waits on completes.
package app.tasks

import com.google.android.gms.tasks.Task

interface TaskListener {
    fun run(task: Task<*>)
}
