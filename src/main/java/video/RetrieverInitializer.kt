package video

import android.media.MediaMetadataRetriever

/** Points a MediaMetadataRetriever at a video source (a file descriptor) before frames are read. */
interface RetrieverInitializer {
    fun setRetrieverSource(retriever: MediaMetadataRetriever, o: Any)
}
