package semaphore

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A counting semaphore that records its owner; a cancelled or resumed waiter gives its permit back. */
open class LogWriter(permits: Int) {
    val available = AtomicInteger(permits)

    @Volatile
    @JvmField
    var owner: Any? = null

    /** Gives back the permit of a waiter that no longer waits. */
    open fun cancelWaiter(waiter: Any?) {
        available.incrementAndGet()
    }

    companion object {
        @JvmField
        val ownerUpdater: AtomicReferenceFieldUpdater<LogWriter, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(LogWriter::class.java, Any::class.java, "owner")
    }
}

/** The queue segment that a waiter of a [LogWriter] sits in, and its slot. */
class SegmentHolder(val segment: Any?, val index: Int)
