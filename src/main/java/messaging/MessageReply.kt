package messaging

import io.flutter.plugin.common.BasicMessageChannel

/** Sends the answer to one channel message back through the channel's reply. */
class MessageReply(private val reply: BasicMessageChannel.Reply<Any?>) {
    fun send(value: Any?) {
        reply.reply(value)
    }
}
