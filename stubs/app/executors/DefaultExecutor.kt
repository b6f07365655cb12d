// Stand-in for Firebase's direct executor (not served here): runs each task on the calling thread.
package app.executors

import java.util.concurrent.Executor

enum class DefaultExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}
