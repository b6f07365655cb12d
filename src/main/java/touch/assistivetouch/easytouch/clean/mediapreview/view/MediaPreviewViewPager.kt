/*
 * A pager whose swiping can be switched off. While setScrollAble(false) holds, it neither
 * intercepts nor handles touches, so events still reach its pages but never page it. Any Throwable
 * from the three touch paths is swallowed, and the event counts as unhandled.
 */
package touch.assistivetouch.easytouch.clean.mediapreview.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.pager.RtlViewPager

class MediaPreviewViewPager(context: Context, attrs: AttributeSet) : RtlViewPager(context, attrs) {
    /**
     * Starts true, so paging works until setScrollAble(false) is called.
     */
    private var scrollable = true

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Throwable) {
            false
        }
    }

    public override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            if (scrollable) super.onInterceptTouchEvent(ev) else false
        } catch (e: Throwable) {
            false
        }
    }

    public override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            if (scrollable) super.onTouchEvent(ev) else false
        } catch (e: Throwable) {
            false
        }
    }

    fun setScrollAble(enabled: Boolean) {
        scrollable = enabled
    }
}
