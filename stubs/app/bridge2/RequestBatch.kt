// Stand-in for the media player's track groups (ExoPlayer is not served here), rebuilt from bundles by CallbackRouter.
package app.bridge2

import app.ui.RequestData
import player.BundleReader
import player.RequestResult

/** A group of tracks of the same content, in different formats. */
class RequestBatch(val id: String, val formats: Array<RequestData>) : RequestResult {
    companion object {
        @JvmField
        val CREATOR: BundleReader = CallbackRouter(0)
    }
}

/** The track groups of a media item. */
class RequestBatchList(vararg val groups: RequestBatch) : RequestResult
