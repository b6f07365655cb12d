/*
 * One-argument callback bound to a file-remove screen that reacts to progress numbers. Kind 0
 * passes each value on to the screen's progress update; kinds 1, 2 and any other each wait for
 * 100, then turn off loading on one of three stat rows and fill that row's text with a size read
 * from long preferences.
 */
package app.cleanup

import app.core2.AppFacade
import app.text.AppHelper as StringDecoder
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity
import kotlin.jvm.internal.Lambda

class FileRemoveCallback(val activity: FileRemoveActivity, val kind: Int): Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(v: Any?): Any {
        val result = Unit
        val host = activity
        when (kind) {
            // The value must be a Number; any other type throws ClassCastException.
            0 -> host.updateProgress((v as Number).toInt())
            1 -> {
                // Only exactly 100 marks completion; toInt truncates, so 99.9 becomes 99 and is
                // ignored.
                if ((v as Number).toInt() == 100) {
                    FileRemoveActivity.toggleLoading(
                        host.stat3FirstText,
                        host.doneAnimationView,
                        false
                    )
                    // A null text view skips the size text, but toggleLoading above has already
                    // run.
                    host.stat3FirstText?.let {
                        FileRemoveActivity.setSizeText(
                            it, AppFacade.getLongPref(
                                StringDecoder.decodeString("", "")
                            ).toLong()
                        )
                    }
                }
            }
            2 -> {
                if ((v as Number).toInt() == 100) {
                    FileRemoveActivity.toggleLoading(
                        host.stat3MiddleText,
                        host.stat3MiddleLottie,
                        false
                    )
                    host.stat3MiddleText?.let {
                        FileRemoveActivity.setSizeText(
                            it, AppFacade.getLongPref(
                                StringDecoder.decodeString("", "")
                            ).toLong()
                        )
                    }
                }
            }
            else ->
                if ((v as Number).toInt() == 100) {
                    FileRemoveActivity.toggleLoading(
                        host.stat3LastText,
                        host.stat3Lottie,
                        false
                    )
                    host.stat3LastText?.let {
                        FileRemoveActivity.setSizeText(
                            it, AppFacade.getLongPref(
                                StringDecoder.decodeString("", "")
                            ).toLong()
                        )
                    }
                }
        }
        // Every kind returns Unit.
        return result
    }

    // Told when the remove screen closes; these callbacks act on progress values only
    fun onClose() {
    }
}
