/*
 * An image button tied to a sibling RecyclerView that scales and fades itself in and out. The
 * sibling's id and an auto-hide delay come from styled attributes. On attach, the view sets a
 * click listener on itself, then looks up the sibling; if the sibling is a RecyclerView, it adds a
 * scroll listener and registers an adapter data observer. updateVisibility takes an integer, with
 * null counted as 0. Above a third of the screen height it pops the button in and, if autoHideTime
 * is positive, posts hideRunnable on a lazily created handler. Otherwise it calls hide. cancelHide
 * removes the pending runnable.
 */
package touch.assistivetouch.easytouch.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.util3.CommonUtils
import app.di.StyleableIds
import app.startup.ClickHandler
import observers.AdapterObserver
import runtime.LazyValue
import app.dialog.SystemUiUtils
import app.inject.TaskRunnable
import androidx.appcompat.widget.AppCompatImageView
import app.accessibility.util.AppHelper as ViewUtils
import widgets.AnimatorEndListener
import widgets.MainHandlerProvider
import widgets.ScrollSyncListener

class FastStickView(context: Context, set: AttributeSet?) : AppCompatImageView(context, set, 0) {
    /**
     * Stays 0 unless attribute 1 is present.
     */
    private var targetViewId: Int = 0
    /**
     * A delay in milliseconds for postDelayed. It is read from attributes only when attribute 1 is
     * also present.
     */
    var autoHideTime: Int = 0
    private var isGone: Boolean = false
    /**
     * The handler is created on the first read through fastStickHandler.
     */
    private val fastStickHandlerDelegate: LazyValue<Handler> = LazyValue(MainHandlerProvider.MAIN_HANDLER_PROVIDER)
    /**
     * The same instance is posted in updateVisibility and removed in cancelHide. removeCallbacks
     * only matches this exact object.
     */
    val hideRunnable = TaskRunnable(this, 16)

    // Set while the user drags the list by this button; the scroll listener then leaves it alone
    var isDragging = false
    /**
     * Null when the sibling is missing or is not a RecyclerView.
     */
    var mRecycler: RecyclerView? = null
    private var dataObserver: AdapterObserver? = null

    var toSendEvent: Any
        get() = null!!
        set(value) {}

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(set, StyleableIds.iconAttrs)
        // Both values are read only when attribute 1 exists; otherwise the id and delay both keep
        // their 0 defaults.
        if (typedArray.hasValue(1)) {
            targetViewId = typedArray.getResourceId(1, 0)
            autoHideTime = typedArray.getInt(0, 0)
        }
        typedArray.recycle()
    }

    private val fastStickHandler: Handler
        get() {
            val value = fastStickHandlerDelegate.value
            return value as Handler
        }

    companion object {
        /**
         * Gives code outside this class access to the private handler.
         */
        fun getHandlerOf(view: FastStickView): Handler = view.fastStickHandler

        fun updateVisibility(view: FastStickView, num: Int?) {
            val i = num ?: 0
            // Example: on a screen 2400 px tall the threshold is 800, so 801 shows the button and
            // 800 hides it.
            if (i > view.context.resources.displayMetrics.heightPixels / 3) {
                // The show animation runs only when the button is not already visible.
                if (view.visibility != View.VISIBLE) {
                    val animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f)
                    val animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f)
                    val animatorAlpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
                    val duration = AnimatorSet().setDuration(200)
                    duration.addListener(AnimatorEndListener(view, 1))
                    duration.interpolator = OvershootInterpolator()
                    duration.play(animatorX).with(animatorY).with(animatorAlpha)
                    duration.start()
                }
                // The delayed hide is posted on every call above the threshold, not only when the
                // button has just appeared. cancelHide removes all pending posts of hideRunnable.
                if (view.autoHideTime > 0) {
                    view.fastStickHandler.postDelayed(view.hideRunnable, view.autoHideTime.toLong())
                }
            } else {
                view.hide()
            }
        }
    }

    fun hide() {
        // Only GONE returns early, so an INVISIBLE button still runs the shrink animation.
        if (visibility == View.GONE) {
            return
        }
        val animatorX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 0f)
        val animatorY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 0f)
        val animatorAlpha = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)

        val duration = AnimatorSet().setDuration(200)
        duration.addListener(AnimatorEndListener(this, 0))
        // AnticipateInterpolator mirrors the OvershootInterpolator of the show animation: a short
        // backward swing before shrinking.
        duration.interpolator = AnticipateInterpolator()
        duration.play(animatorX).with(animatorY).with(animatorAlpha)
        duration.start()
    }

    fun cancelHide() {
        fastStickHandler.removeCallbacks(hideRunnable)
    }

    override fun onAttachedToWindow() {
        // The outer catch covers exceptions from super. The inner catch sends any Throwable from
        // the lookup and wiring to CommonUtils.createFailure.
        try {
            super.onAttachedToWindow()

            try {
                val targetView = ViewUtils.findSiblingViewById(this, targetViewId)
                mRecycler = if (targetView is RecyclerView) targetView else null
                setOnClickListener(ClickHandler(this, 4))
                mRecycler?.let {
                    it.addOnScrollListener(ScrollSyncListener(this, 0))
                }
                dataObserver = AdapterObserver(this, 1)
                // The observer is registered only if the RecyclerView already has an adapter at
                // attach time. An adapter set later is not observed by this call.
                mRecycler?.adapter?.registerAdapterDataObserver(dataObserver!!)
            } catch (th: Throwable) {
                CommonUtils.createFailure(th)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The scroll offset of the list this button belongs to
    fun recyclerOffset(): Int = mRecycler?.computeVerticalScrollOffset() ?: 0

    /**
     * Stores the flag; this class does not read it.
     */
    fun setISGone(gone: Boolean) {
        isGone = gone
    }
}
