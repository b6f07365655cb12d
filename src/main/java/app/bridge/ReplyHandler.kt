package app.bridge

import io.flutter.plugin.common.BasicMessageChannel

// Answer of the Flutter side to a page message: runs the page's callback (kind tells pages apart)
class ReplyHandler(val callback: () -> Unit, val kind: Int) : BasicMessageChannel.Reply<Any?> {

    override fun reply(reply: Any?) {
        callback()
    }
}
