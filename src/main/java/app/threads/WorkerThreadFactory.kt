package app.threads

import java.util.concurrent.ThreadFactory

/** Makes the background worker threads, named after [name]. */
class WorkerThreadFactory(private val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name)
}
