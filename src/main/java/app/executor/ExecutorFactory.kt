/*
 * Builds a coroutine dispatcher around one of four qualified Executor instances fetched from a
 * ComponentContainer, choosing the executor by the integer type. The companion holds one shared
 * factory per type, so registration code can name them instead of passing raw numbers.
 */
package app.executor

import app.component.ComponentContainer
import app.component.ComponentFactory
import app.component.QualifiedType
import app.concurrent.BackgroundExecutorQualifier
import app.concurrent.BlockingExecutorQualifier
import app.concurrent.LightweightExecutorQualifier
import app.concurrent.UiExecutorQualifier
import app.coroutines.ExecutorDispatcher
import java.util.concurrent.Executor

class ExecutorFactory(val type: Int) : ComponentFactory {

    /**
     * Any type other than 0, 1 or 2 falls through to the UI executor. The container result is cast
     * to Executor, so a differently typed registration throws ClassCastException.
     */
    override fun create(container: ComponentContainer): Any = when (type) {
        0 -> ExecutorDispatcher(container.get(QualifiedType(BlockingExecutorQualifier::class.java, Executor::class.java)) as Executor)
        1 -> ExecutorDispatcher(container.get(QualifiedType(LightweightExecutorQualifier::class.java, Executor::class.java)) as Executor)
        2 -> ExecutorDispatcher(container.get(QualifiedType(BackgroundExecutorQualifier::class.java, Executor::class.java)) as Executor)
        else -> ExecutorDispatcher(container.get(QualifiedType(UiExecutorQualifier::class.java, Executor::class.java)) as Executor)
    }

    companion object {
        val BLOCKING = ExecutorFactory(0)
        val LIGHTWEIGHT = ExecutorFactory(1)
        val BACKGROUND = ExecutorFactory(2)
        val UI = ExecutorFactory(3)
    }
}
