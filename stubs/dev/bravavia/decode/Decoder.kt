/* Stand-in for the app maker's native string-decoder library (not served). It decodes nothing:
 * it hands strings to the app's decoder stand-in app.text.AppHelper. */
package dev.bravavia.decode

import app.text.AppHelper

object Decoder {
    /** Whether the decoder is in place; the debug screen can clear it to test the crash screen. */
    @JvmField
    var a = true

    val libraryLoaded: Boolean
        get() = a

    fun dcs(content: String): String = AppHelper.decodeString(content, "")
}
