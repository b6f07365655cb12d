package app.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.CancellationException

/** Hands the outcome of a finished task on to [source] (DispatchRunnable kind 3). */
class TaskForwarder(val kind: Int, val source: TaskCompletionSource<*>) : OnCompleteListener<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        val target = source as TaskCompletionSource<Any?>
        when {
            task.isSuccessful -> target.setResult(task.result)
            task.isCanceled -> target.setException(CancellationException())
            else -> target.setException(task.exception ?: IllegalStateException())
        }
    }
}
