@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package widgets

import androidx.recyclerview.widget.FastScroller
import androidx.recyclerview.widget.RecyclerView

/*
 * The fields of RecyclerView's own fast scroller under the shrunk names that ScrollSyncListener
 * (its scroll listener, kind 1) reads and writes.
 */

internal val FastScroller.a: Int get() = mScrollbarMinimumRange
internal val FastScroller.s: RecyclerView get() = mRecyclerView
internal val FastScroller.q: Int get() = mRecyclerViewWidth
internal val FastScroller.r: Int get() = mRecyclerViewHeight
internal var FastScroller.t: Boolean
    get() = mNeedVerticalScrollbar
    set(value) { mNeedVerticalScrollbar = value }
internal var FastScroller.u: Boolean
    get() = mNeedHorizontalScrollbar
    set(value) { mNeedHorizontalScrollbar = value }
internal val FastScroller.v: Int get() = mState
internal var FastScroller.k: Int
    get() = mVerticalThumbHeight
    set(value) { mVerticalThumbHeight = value }
internal var FastScroller.l: Int
    get() = mVerticalThumbCenterY
    set(value) { mVerticalThumbCenterY = value }
internal var FastScroller.n: Int
    get() = mHorizontalThumbWidth
    set(value) { mHorizontalThumbWidth = value }
internal var FastScroller.o: Int
    get() = mHorizontalThumbCenterX
    set(value) { mHorizontalThumbCenterX = value }

internal fun FastScroller.l(state: Int) = setState(state)
