// Stand-in for the media player's bundle helpers (ExoPlayer is not served here).
package bundle

import android.os.Bundle
import player.TypedReader

object BundleUtil {
    /** Rebuilds each of [bundles] with [creator]. */
    fun <T : player.RequestResult> readList(creator: TypedReader<T>, bundles: List<Bundle>): List<T> = bundles.map { creator.serialize(it) }
}
