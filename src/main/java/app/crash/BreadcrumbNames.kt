package app.crash

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Writes crash-report breadcrumbs on its own [worker] thread. */
class BreadcrumbController {
    @JvmField
    val worker: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmField
    val log = ArrayList<String>()
}

/** The crash core: when it started and the controller that keeps its log. */
class BreadcrumbCore(@JvmField val controller: BreadcrumbController) {
    @JvmField
    val startTime = System.currentTimeMillis()
}

/** Takes analytics events as crash-report breadcrumbs. */
class BreadcrumbHandler(@JvmField val core: BreadcrumbCore)

/** Adds one breadcrumb [message], [elapsed] ms after the start, to the controller's log. */
class BreadcrumbTask(
    private val controller: BreadcrumbController,
    private val elapsed: Long,
    private val message: String,
) : Runnable {
    override fun run() {
        synchronized(controller.log) {
            controller.log.add("$elapsed $message")
        }
    }
}
