@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.parcel

import com.google.android.flexbox.FlexItem
import com.google.android.flexbox.FlexboxLayoutManager

// The names under which ParcelCreator sets the flexbox layout params and the flexbox layout manager's saved state.

var FlexItem.wrapBefore: Boolean
    get() = isWrapBefore
    set(value) {
        isWrapBefore = value
    }

// The saved state keeps its anchor in private fields, which the creator fills the way the state's own reader does.
var FlexboxLayoutManager.SavedState.anchorPosition: Int
    get() = anchorField("mAnchorPosition").getInt(this)
    set(value) = anchorField("mAnchorPosition").setInt(this, value)

var FlexboxLayoutManager.SavedState.anchorOffset: Int
    get() = anchorField("mAnchorOffset").getInt(this)
    set(value) = anchorField("mAnchorOffset").setInt(this, value)

private fun anchorField(name: String) =
    FlexboxLayoutManager.SavedState::class.java.getDeclaredField(name).apply { isAccessible = true }
