/*
 * Finds the first ViewPager2 child and, while a touch gesture moves, tells its parent whether it
 * may intercept the touch. dispatchTouchEvent blocks parent interception on any step that moves
 * more across than down. onInterceptTouchEvent weighs the whole movement since the down event
 * against the pager's orientation and current page. onFinishInflate has to set the pager before
 * any touch arrives, because the later code dereferences it with !!. Up and cancel let the parent
 * intercept again.
 */
package touch.assistivetouch.easytouch.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import app.text.AppHelper as StringDecoder
import kotlin.math.abs

class ViewPager2Container : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    /**
     * Set only in onFinishInflate. If no ViewPager2 child exists, it stays null and inflation
     * throws.
     */
    var viewPager: ViewPager2? = null

    /**
     * 按下时是否允许父容器拦截事件
     * 默认true:允许
     */
    val parentInterceptAllowed: Boolean = true

    /**
     * startX and startY keep the down point for onInterceptTouchEvent's whole-gesture distance.
     * lastX and lastY keep the previous point for dispatchTouchEvent's per-step check.
     */
    var startX: Int = 0
    var startY: Int = 0
    var lastX: Int = 0
    var lastY:Int = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            lastX = ev.x.toInt()
            lastY = ev.y.toInt()
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val x = ev.x.toInt()
            val y = ev.y.toInt()
            // Only the step since the last event counts. For example, 5 px across and 2 px down
            // blocks the parent. A vertical step changes nothing and leaves the earlier request in
            // place.
            if (abs(x - lastX) > abs(y - lastY)) {
                //横向滑动时,禁止父类拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            }
            lastX = x
            lastY = y
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        //获取ViewPager2对象
        var child: View
        val count = childCount
        for (i in 0 until count) {
            child = getChildAt(i)
            if (child is ViewPager2) {
                viewPager = child
                break
            }
        }
        if (viewPager == null)
            throw IllegalStateException(StringDecoder.decodeString("",""))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With user input turned off on the pager, the parent's intercept setting is left as it
        // is.
        if (!viewPager!!.isUserInputEnabled)
            return super.onInterceptTouchEvent(ev)

        //Adapter中数据不超过一项时不处理
        if (viewPager?.adapter != null && viewPager?.adapter?.itemCount!! <= 1)
            return super.onInterceptTouchEvent(ev)

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                //由parentInterceptAllowed决定父容器是否可以拦截
                parent.requestDisallowInterceptTouchEvent(!parentInterceptAllowed)
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                val disX: Int = abs(endX - startX)
                val disY: Int = abs(endY - startY)
                if (viewPager!!.orientation == ViewPager2.ORIENTATION_VERTICAL && viewPager?.adapter != null) {
                    val currentItem: Int? = viewPager?.currentItem
                    val itemCount: Int = viewPager?.adapter!!.itemCount
                    // In a vertical pager, vertical drags stay with the pager, except an upward
                    // drag on the last page. With 3 items on page 2, dragging up lets the parent
                    // intercept.
                    if (disY > disX) {
                        if (currentItem == 0 && endY - startY > 0) {
                            //第一页向下滑动,禁止父容器拦截
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            if (currentItem == itemCount - 1 && endY - startY < 0) {
                                //最后一页继续向上滑动,允许父容器拦截
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                parent.requestDisallowInterceptTouchEvent(true)
                            }
                        }
                    } else if (disX > disY) {
                        // A mostly horizontal drag on a vertical pager lets the parent intercept.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else if (viewPager!!.orientation == ViewPager2.ORIENTATION_HORIZONTAL && viewPager?.adapter != null) {
                    // In a horizontal pager, every horizontal drag blocks the parent. Both inner
                    // branches yield true for any page, because the last page has been handled
                    // already.
                    if (disX > disY) {
                        val currentItem = viewPager?.currentItem
                        val itemCount: Int = viewPager?.adapter!!.itemCount
                        if (currentItem == 0 && endX - startX > 0) {
                            //第一页向右滑动,禁止父容器拦截
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            if (currentItem == itemCount - 1) {
                                //最后一页,同样让内部viewPager拦截事件
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                parent.requestDisallowInterceptTouchEvent(!(currentItem == itemCount - 1 && endX - startX < 0))
                            }
                        }
                    } else if (disY > disX) {
                        // A mostly vertical drag on a horizontal pager lets the parent intercept.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // The block is cleared at the end of the gesture, so the next gesture starts with
                // the parent free to intercept.
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
