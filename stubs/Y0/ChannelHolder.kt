// Stand-in for the Flutter embedding's basic message channel under its shrunk name (not served).
package Y0

import io.flutter.plugin.common.BinaryMessenger

class ChannelHolder(@JvmField val messenger: BinaryMessenger?, @JvmField val name: Any?, @JvmField val codec: Any?)
