// Stand-in for the media player's track groups (ExoPlayer is not served here), rebuilt from bundles by CallbackRouter.
package app.bridge2

import app.ui.RequestData
import player.TypedReader
import player.RequestResult

/** A group of tracks of the same content, in different formats. */
class RequestBatch(val id: String, val formats: Array<RequestData>) : RequestResult {
    companion object {
        @JvmField
        val CREATOR = TypedReader { CallbackRouter(0).serialize(it) as RequestBatch }
    }
}

/** The track groups of a media item. */
class RequestBatchList(val groups: Array<RequestBatch>) : RequestResult {
    constructor() : this(emptyArray())
}
