package overlay

import java.util.concurrent.atomic.AtomicInteger

// Numbers the activity-result requests that a screen registers after it started
object ResultRequestHelper {
    @JvmField
    val requestCounter = AtomicInteger()
}
