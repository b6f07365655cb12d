// Stand-in for a sequential executor's permit (a library internal, not a public API): released once a task ran.
package app.task

import java.util.concurrent.Semaphore

class TaskExecutor(@JvmField val permits: Semaphore = Semaphore(1)) {
    fun release() {
        permits.release()
    }
}
