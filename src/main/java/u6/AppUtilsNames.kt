@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package u6

import android.content.Context
import androidx.core.graphics.PathParser
import app.dotsindicator.BaseDotsIndicator
import app.handle.AdapterHandle
import com.bumptech.glide.MiscUtils

// The names under which AppUtils reads the classes of the tree and of the served libraries.

fun BaseDotsIndicator.setPager(handle: AdapterHandle?) {
    pager = handle
}

/** The time of the last core event (-1: none yet). */
var MiscUtils.Companion.d: Long
    get() = coreEventTime
    set(value) {
        coreEventTime = value
    }

fun MiscUtils.Companion.F(context: Context, eventName: String) = logCoreEvent(context, eventName)

val PathParser.PathDataNode.type get() = mType

val PathParser.PathDataNode.params: FloatArray get() = mParams
