package app.callback

import kotlin.jvm.internal.Ref

/**
 * What the sound prompt before a recording needs from its opener: the service it runs in and
 * the action that starts the recording once the prompt is confirmed (read by MenuAction).
 */
class ImageHolder(val kind: Int, val service: Any?, val action: Any?) {
    // The language dialog's opener and its current selection (kind 2)
    val activity: Any?
        get() = service

    @Suppress("UNCHECKED_CAST")
    val selection: Ref.ObjectRef<Any?>
        get() = action as Ref.ObjectRef<Any?>
}
