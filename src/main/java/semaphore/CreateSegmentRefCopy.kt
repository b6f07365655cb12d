/*
 * Factory that creates a new semaphore segment with the given id, linked to the previous segment,
 * passing 0 as its third argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")

package semaphore

import kotlinx.coroutines.sync.SemaphoreSegment

object CreateSegmentRefCopy : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(
        id: Long,
        prev: SemaphoreSegment?
    ): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
