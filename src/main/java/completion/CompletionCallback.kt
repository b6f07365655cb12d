package completion

import app.util2.MultiHolder

/** Told when a state held by [MultiHolder] changes. */
interface CompletionCallback {
    fun handleOnStateChanged(previousState: MultiHolder, newState: MultiHolder)
}
