/*
 * Wraps this layout's touch dispatch so that an exception thrown while its child views handle a
 * touch is sent to ErrorReporter and the event is reported unhandled instead of propagating.
 */
package touch.assistivetouch.easytouch.clean.mediapreview.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import app.text.AppHelper
import app.report.ErrorReporter

class MediaPreviewRelativeLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs, 0) {
    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        return try {
            super.dispatchTouchEvent(motionEvent)
        } catch (e: Exception) {
            ErrorReporter.report(AppHelper.decodeString("", ""), e)
            false
        }
    }
}
