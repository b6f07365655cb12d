package app.dispatch2

import app.util2.MultiHolder
import j7.MethodCall
import j7.MethodHandler

/** Answers the Dart side's requests on the localization channel that MultiHolder's kind 2 opens. */
class LocalizationHandler(private val owner: MultiHolder) : MethodHandler {
    override fun onMethodCall(call: MethodCall, result: Any?) {
        // No string resources are shared with Dart: every request is answered with null.
        (result as MultiHolder).success(null)
    }
}
