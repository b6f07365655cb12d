// Stand-in for the media player's metadata payloads under the names that the merged parcel creator
// app.parcel.ParcelCreator builds (ExoPlayer is not served here; no player runs in this build). Each keeps what
// the creator hands it.
package app.payload

import android.os.Parcel

/** A payload that the creator reads from [source]. */
class ParcelPayload(val source: Parcel)

class ParcelEntry(val source: Parcel)

/** A payload with nothing in it. */
class EmptyPayload

class ParcelKeyValue(val source: Parcel)

/** A payload of two times. */
class ParcelLongPair(val first: Long, val second: Long)
