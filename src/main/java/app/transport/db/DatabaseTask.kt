package app.transport.db

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Hands the result of a finished Firebase task on to [target] (kind 3: an id string to its setter). */
class DatabaseTask(private val target: Any?, private val kind: Int) : OnCompleteListener<String> {
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<String>) {
        try {
            if (task.isSuccessful) {
                (target as (String) -> Unit).invoke(task.result ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
