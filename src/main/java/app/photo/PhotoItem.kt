package app.photo

import java.io.Serializable

/** A cell of the feedback screen's screenshot list: a picked image ([type] 2) or the add button (1). */
class PhotoItem(val uri: String, val type: Int) : Serializable {
    val path: String get() = uri

    companion object {
        /** The adapter's view type: 0 for the add button, 1 for an image. */
        @JvmStatic
        fun typeIndex(type: Int): Int = if (type == 1) 0 else 1
    }
}
