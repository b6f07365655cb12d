/*
 * Carries the outcome of a screen recording: a file path, a content Uri and a cover bitmap, any of
 * which may be null. equals, hashCode and toString are written by hand and cover these fields plus
 * stopSource.
 */
package screenrecord

import android.graphics.Bitmap
import android.net.Uri

class RecodeResult(
    val videoPath: String?,
    val videoUri: Uri?,
    val cover: Bitmap?
) {
    /**
     * This value is fixed at null and is not a constructor parameter, so it never tells two
     * instances apart.
     */
    val stopSource: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecodeResult) return false

        if (videoPath != other.videoPath) return false
        if (videoUri != other.videoUri) return false
        if (cover != other.cover) return false
        if (stopSource != other.stopSource) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so an instance with every field null hashes to 0.
        var result = videoPath?.hashCode() ?: 0
        result = 31 * result + (videoUri?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (stopSource?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecodeResult(videoPath=$videoPath, videoUri=$videoUri, cover=$cover, stopSource=$stopSource)"
    }
}
