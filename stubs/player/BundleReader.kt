// Stand-in for the media player's bundle pieces (ExoPlayer is not served here): a value that can be rebuilt
// from a Bundle, and the creator that rebuilds it.
package player

import android.os.Bundle

interface RequestResult

interface BundleReader {
    fun serialize(bundle: Bundle): RequestResult
}

/** A creator of values of type [T]. */
fun interface TypedReader<T : RequestResult> : BundleReader {
    override fun serialize(bundle: Bundle): T
}
