package semaphore

/**
 * Releases [semaphore] when the waiting continuation is cancelled or resumed.
 * [kind] selects between the plain release and the release that also clears the recorded owner.
 */
class SemaphoreCancelHandler(
    private val semaphore: LogWriter,
    private val segment: SegmentHolder,
    private val kind: Int
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        when (kind) {
            0 -> semaphore.cancelWaiter(null)
            else -> {
                // Clear the recorded owner before releasing
                LogWriter.ownerUpdater.set(semaphore, null)
                semaphore.cancelWaiter(null)
            }
        }
    }
}
