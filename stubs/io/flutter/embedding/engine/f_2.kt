// Stand-in for a message handler of the Flutter embedding under its shrunk name (Flutter is not served here):
// no Dart side runs, so no message arrives.
package io.flutter.embedding.engine

import j7.Reply

interface f_2 {
    fun handleMessage(reply: Reply, obj: Any?)
}
