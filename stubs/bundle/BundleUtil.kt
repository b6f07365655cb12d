// Stand-in for the media player's bundle helpers (ExoPlayer is not served here).
package bundle

import android.os.Bundle
import player.BundleReader

object BundleUtil {
    /** Rebuilds each of [bundles] with [creator]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> readList(creator: BundleReader, bundles: List<Bundle>): List<T> = bundles.map { creator.serialize(it) as T }
}
