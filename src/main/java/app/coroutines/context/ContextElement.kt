package app.coroutines.context

import kotlin.coroutines.CoroutineContext

/**
 * Base class for a context element that is stored under the given [key].
 */
abstract class AbstractContextElement(
    override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element
