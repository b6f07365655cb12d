// Stand-in for the Flutter embedding's method-channel handler and codec under their shrunk names (not served):
// no Dart side runs, so no call arrives.
package messaging

import app.util2.MultiHolder

/** Handles a method call: [call] holds the method name and arguments, [result] the reply. */
interface CallHandler {
    fun onCall(call: MultiHolder, result: MultiHolder)
}

/** Encodes an error reply. */
interface ResultCodec {
    fun encodeError(code: String, message: String?, details: Any?): Any?
}
