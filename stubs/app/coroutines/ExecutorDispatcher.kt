// Stand-in for the coroutine dispatcher over an executor (the kotlinx one is internal): runs each coroutine
// step on [executor].
package app.coroutines

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class ExecutorDispatcher(override val executor: Executor) : ExecutorCoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }
}
