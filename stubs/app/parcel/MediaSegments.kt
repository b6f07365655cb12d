// Stand-in for outside code's parcelable values under the names that the merged parcel creator
// app.parcel.ParcelCreator builds: a media segment of the media player (ExoPlayer is not served here) and an ad
// SDK's parcel (no ad SDK is served; no ad loads).
package app.parcel

import android.os.Parcel

/** A segment of a media file from [start] to [end], with its id. */
class SharedHolder(val start: Long, val end: Long, val id: Int)

/** An ad SDK's value read from [source]. */
class AdManager(val source: Parcel)
