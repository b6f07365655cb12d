// Stand-in for the Flutter embedding's basic message channel under its shrunk name (not served).
package Y0

import X7.Messenger

class ChannelHolder(@JvmField val messenger: Messenger?, @JvmField val name: Any?, @JvmField val codec: Any?)
