package app.coroutines.context

/** The coroutine context under the shrunk name that the coroutine copy v7.c_2 uses. */
typealias i_2 = kotlin.coroutines.CoroutineContext
