package handlers

import io.flutter.plugin.common.BasicMessageChannel
import messaging.MessageReply

/** The message handler of a Flutter channel, as the channel routers write it: the reply first, then the message. */
interface ResultHandler : BasicMessageChannel.MessageHandler<Any?> {
    fun switchHandler(reply: MessageReply, message: Any?)

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        switchHandler(MessageReply(reply), message)
    }
}
