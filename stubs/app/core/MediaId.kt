// Stand-in for the media player's media pieces (ExoPlayer is not served here): a media-period id, the
// data of a media load, the listener of media events, and a reply to a channel message.
package app.core

class MediaId(val uid: Any?, val periodIndex: Int)

class MediaData(val dataType: Int)

interface MediaEventListener {
    fun onEvent(windowIndex: Int, mediaId: MediaId?, data: MediaData)
}

/** A reply to a channel message; with no other side no reply comes, so it holds only its kind. */
class ResultHandler(val kind: Int)
