package pathprovider

import io.flutter.plugin.common.BasicMessageChannel

/** Answers one path-provider channel ([kind] 0 to 6, in the order MiscHelpers sets them up) from [provider]. */
class AppFlags(val provider: StateFactories, val kind: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val result: Any? = when (kind) {
            0 -> provider.getTemporaryPath()
            1 -> provider.getApplicationSupportPath()
            2 -> provider.getApplicationDocumentsPath()
            3 -> provider.getApplicationCachePath()
            4 -> provider.getExternalStoragePath()
            5 -> provider.getExternalCachePaths()
            else -> provider.getExternalStoragePaths((message as? List<*>)?.firstOrNull() as? String)
        }
        reply.reply(listOf(result))
    }
}
