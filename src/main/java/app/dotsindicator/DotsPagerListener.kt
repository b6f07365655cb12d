/*
 * Holds two integer positions and a host object, and each constructor fills them for a different
 * use. The uses are DotsIndicator scroll tracking, fixed value pairs with a holder or array, ids
 * from ConstraintLayout State XML attributes, and sizes read from a chunk's ParsableByteArray. As
 * a scroll listener it resizes and recolours the two dots around the scroll position, then stores
 * their indexes so the next call can reset dots it skipped. resolvePosition reads a fresh int from
 * the byte host whenever lastPage is -1. Each method casts host to the type its matching
 * constructor stored, so calling it on an instance built for another use throws
 * ClassCastException.
 */
package app.dotsindicator

import android.content.Context
import android.content.res.XmlResourceParser
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.bytes.ParsableByteArray
import app.deferred.DeferredOwner
import androidx.constraintlayout.widget.ConstraintSet
import app.handler.AndroidVersion
import app.handler.Assertions
import app.media.ChunkSource
import app.media.PagePositions
import app.scroll.PageScrollListener
import app.ui.RequestData
import app.util2.MultiHolder
import app.util3.CommonUtils
import touch.assistivetouch.easytouch.common.views.dotsindicator.DotsIndicator

class DotsPagerListener : PageScrollListener, PagePositions {
    /**
     * Serves as the dot index treated as current in the last scroll, where -1 means none yet, or
     * as the fixed size read from a chunk, where -1 means each value is read from the data.
     */
    @JvmField
    var lastPage: Int
    @JvmField
    var nextPage: Int
    /**
     * Set once by whichever constructor ran: a DotsIndicator, a MultiHolder, an array, a list or a
     * ParsableByteArray.
     */
    @JvmField
    val host: Any?

    constructor(lastPage: Int, nextPage: Int, host: Any?) {
        this.lastPage = lastPage
        this.nextPage = nextPage
        this.host = host
    }

    /**
     * -1 in both positions tells onPageScrolled that no dots have been resized yet, so its first
     * call skips the reset pass.
     */
    constructor(dotsIndicator: DotsIndicator?) : this(-1, -1, dotsIndicator)
    /**
     * Kind 6 gives 8000 for both values and a MultiHolder built with kind 21; any other kind gives
     * zeros and an empty 256-slot array.
     */
    constructor(kind: Int) : this(
        if (kind == 6) 8000 else 0,
        if (kind == 6) 8000 else 0,
        if (kind == 6) MultiHolder(kind = 21) else arrayOfNulls<DotsPagerListener>(256)
    ) {
    }

    // The low three bits give the second value; zero stands for eight
    constructor(lastPage: Int, bits: Int) : this(
        lastPage,
        if ((bits and 7) == 0) 8 else bits and 7,
        null
    )

    /**
     * Reads the State styleable: attribute 0 sets lastPage to a resource id and attribute 1 sets
     * nextPage. When the nextPage resource is a layout, it is inflated and cloned into a
     * ConstraintSet, so its root must be a ConstraintLayout or the cast throws.
     */
    constructor(context: Context, xmlResourceParser: XmlResourceParser) : this(
        0,
        -1,
        ArrayList<Any?>()
    ) {
        val obtainStyledAttributes = context.obtainStyledAttributes(
            Xml.asAttributeSet(xmlResourceParser),
            androidx.constraintlayout.widget.R.styleable.State
        )
        val indexCount = obtainStyledAttributes.indexCount
        for (i in 0 until indexCount) {
            val index = obtainStyledAttributes.getIndex(i)
            if (index == 0) {
                lastPage = obtainStyledAttributes.getResourceId(index, lastPage)
            } else if (index == 1) {
                nextPage = obtainStyledAttributes.getResourceId(index, nextPage)
                val resourceTypeName = context.resources.getResourceTypeName(nextPage)
                context.resources.getResourceName(nextPage)
                if ("layout" == resourceTypeName) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(
                        LayoutInflater.from(context)
                            .inflate(nextPage, null) as ConstraintLayout
                    )
                }
            }
        }
        // The typed array is recycled once all attributes are read, as TypedArray requires.
        obtainStyledAttributes.recycle()
    }

    /**
     * Reads the int at offset 12 as a size, then the int that follows it as nextPage.
     */
    constructor(source: ChunkSource, requestData: RequestData) : this(0, 0, source.data) {
        (host as ParsableByteArray).setPosition(12)
        var fixedSize = (host as ParsableByteArray).readInt()
        // Raw PCM falls back to the frame size when the stored size is unusable
        if ("audio/raw" == requestData.mimeType) {
            val frameSize = AndroidVersion.getFrameSize(requestData.pcmEncoding, requestData.channelCount)
            // With a frame size of 4, a stored 6 leaves a remainder of 2 and is replaced by 4 with
            // a warning, while a stored 8 is kept; a stored 0 is also replaced.
            fixedSize =
                if (fixedSize == 0 || fixedSize % frameSize != 0) {
                    Assertions.logWarning()
                    frameSize
                } else {
                    fixedSize
                }
        }
        // A size of 0 can survive only for non-raw types, and it becomes -1, which makes
        // resolvePosition read each value from the data.
        lastPage = if (fixedSize == 0) -1 else fixedSize
        nextPage = (host as ParsableByteArray).readInt()
    }

    override fun getLastPage(): Int {
        return lastPage
    }

    override fun getNextPage(): Int {
        return nextPage
    }

    /**
     * A fixed value is returned on every call; with -1, each call consumes the next int from the
     * byte array, so calls must follow the order of the stored values.
     */
    override fun resolvePosition(): Int {
        val i: Int = lastPage
        return if (i == -1) (host as ParsableByteArray).readInt() else i
    }

    /**
     * Position 1 with offset 0.25 gives 1.25, so dot 1 is current, dot 2 is next and the fraction
     * is 0.25.
     */
    fun onPageScrolled(positionOffset: Float, position: Int) {
        var scrollPosition = positionOffset
        scrollPosition += position.toFloat()
        val dotsIndicator = host as DotsIndicator?
        val lastIndex = (dotsIndicator!!.dots.size - 1).toFloat()
        // Keep the following index inside the dots when scrolled to the end
        if (scrollPosition == lastIndex) {
            scrollPosition = lastIndex - 1.0E-4f
        }
        // With five dots lastIndex is 4, so a position of exactly 4.0 becomes 3.9999, and dots 3
        // and 4 act as current and next with a fraction just under 1.
        val current = scrollPosition.toInt()
        val next = current + 1
        // With a single dot, or when current falls below 0, nothing is resized and both fields
        // keep their values.
        if (next <= lastIndex && current >= 0) {
            val fraction = scrollPosition % 1
            val dotsImageViews = dotsIndicator.dots
            val imageView = dotsImageViews[current]
            // The current dot's width comes from DeferredOwner.interpolate over the fraction,
            // while the next dot grows linearly. With dotsSize 10 and dotScale 3, the next dot is
            // 10 + 20 × 0.25 = 15 wide at fraction 0.25.
            CommonUtils.setViewWidth(
                imageView as View,
                DeferredOwner.interpolate(
                    1f,
                    fraction,
                    (dotsIndicator.dotScale - 1) * dotsIndicator.dotsSize,
                    dotsIndicator.dotsSize
                ).toInt()
            )
            if (next >= 0 && next < dotsImageViews.size) {
                val imageView2 = dotsImageViews[next]
                CommonUtils.setViewWidth(
                    imageView2 as View,
                    ((dotsIndicator.dotScale - 1) * dotsIndicator.dotsSize * fraction + dotsIndicator.dotsSize).toInt()
                )
                val drawable = imageView.background as DotDrawable
                val drawable2 = imageView2.background as DotDrawable
                // Both backgrounds must be DotDrawable or the casts above throw. Colours blend
                // only when the selected and normal colours differ: the next dot moves toward
                // selectedDotColor by the fraction and the current dot moves the other way. With
                // colorByPosition, a current dot at or before the pager's item stays fully
                // selected.
                if (dotsIndicator.selectedDotColor != dotsIndicator.dotsColor) {
                    val evaluate = dotsIndicator.argbEvaluator.evaluate(
                        fraction,
                        dotsIndicator.selectedDotColor,
                        dotsIndicator.dotsColor
                    ) as Int
                    val evaluate2 = dotsIndicator.argbEvaluator.evaluate(
                        fraction,
                        dotsIndicator.dotsColor,
                        dotsIndicator.selectedDotColor
                    ) as Int
                    drawable2.setColor(evaluate2)
                    if (dotsIndicator.colorByPosition) {
                        val currentItem = dotsIndicator.pager!!.getCurrentItem()
                        if (current <= currentItem) {
                            drawable.setColor(dotsIndicator.selectedDotColor)
                        } else {
                            drawable.setColor(evaluate)
                        }
                    } else {
                        drawable.setColor(evaluate)
                    }
                }
            }
            dotsIndicator.invalidate()
            // After the first call, dots that a fast scroll jumped over go back to normal size and
            // colour. Moving forward resets the indexes that CommonUtils.rangeUntil yields from
            // the old current to the new one. Moving back resets the old next dot, then every
            // index from current + 2 through it; going from 3 and 4 to 1 and 2 resets dot 4, then
            // dots 3 and 4.
            val previousLast = lastPage
            if (previousLast != -1) {
                if (current > previousLast) {
                    for (index in CommonUtils.rangeUntil(previousLast, current)) {
                        resetDot(index)
                    }
                }
                val previousNext = nextPage
                if (next < previousNext) {
                    resetDot(previousNext)
                    for (index in IntRange(current + 2, nextPage)) {
                        resetDot(index)
                    }
                }
            }
            // Stored only after the resets, so the next call compares against the dots handled in
            // this one.
            lastPage = current
            nextPage = next
        }
    }

    /**
     * Restores the dot at index to the base width and has the indicator recolour it; the index
     * must lie within dots.
     */
    fun resetDot(index: Int) {
        val dotsIndicator = host as DotsIndicator?
        val dotsImageViews = dotsIndicator!!.dots
        CommonUtils.setViewWidth(
            dotsImageViews[index] as View,
            dotsIndicator.dotsSize.toInt()
        )
        dotsIndicator.refreshDotColor(index)
    }
}
