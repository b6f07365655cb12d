package similartask

import kotlinx.coroutines.CoroutineScope
import similar.async.clearSimilarCoroutine
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity

/** Clears the similar group at [position] of the similar screen. */
class SimilarCoroutine(
    private val activity: SimilarActivity,
    private val position: Int,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = clearSimilarCoroutine(activity, position)
}
