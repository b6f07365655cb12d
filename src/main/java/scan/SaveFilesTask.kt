package scan

import java.util.concurrent.ConcurrentHashMap

// Hands a finished similar-photo scan to its controller and tells the listener
class SaveFilesTask(
    val controller: ScanController,
    val groups: ConcurrentHashMap<*, *>?,
    val listener: ScanCompleteListener?,
    val size: Long,
    val options: Any?,
) : Runnable {
    override fun run() {
        controller.similarGroups = groups
        controller.similarSize = size
        listener?.onScanComplete()
    }
}
