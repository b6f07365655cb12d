// Stand-in for the Flutter messenger as the path-provider plugin uses it (the Flutter embedding is not served
// here): a messenger that can make background task queues. With no Dart side, it has none to make.
package app.channel

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

interface AdManager : BinaryMessenger {
    /** A task queue for a channel's handler; null runs the handler on the platform thread. */
    fun createTaskQueue(): Any? = null
}

/** The message codec of the path-provider channels. */
class ResourceIds : MessageCodec<Any?>
