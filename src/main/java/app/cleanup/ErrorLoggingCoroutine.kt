/*
 * Flow catch handler: prints the failure's stack trace, then emits false so downstream sees a
 * failure instead of an exception.
 */
package app.cleanup

import kotlinx.coroutines.flow.FlowCollector

class ErrorLoggingCoroutine : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, cause: Throwable) {
        cause.printStackTrace()
        collector.emit(false)
    }
}
