// Stand-in for the media player's event dispatcher entry (ExoPlayer is not served here): the window index
// and the media id that an event is for.
package app.dispatch

import app.core.MediaId

class EventTarget(val index: Int, val payload: MediaId?)
