/*
 * Value holder for starting a media preview, with equality and hashing over the same five values
 * so that equal instances hash alike. comeFrom is the same constant in every instance, so it never
 * tells two instances apart.
 */
package app.preview2

class MediaPreviewStartParam(
    val isVideo: Boolean,
    val position: Int,
    val path: String,
    val isSelect: Boolean
) {
    val comeFrom = 1088

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaPreviewStartParam) return false
        if (comeFrom != other.comeFrom) return false
        if (isVideo != other.isVideo) return false
        if (position != other.position) return false
        if (isSelect != other.isSelect) return false
        if (path != other.path) return false
        return true
    }

    override fun hashCode(): Int {
        var result = comeFrom
        // This is a standard 31-multiplier hash: starting from 1088, isVideo true gives 1088*31+1
        // = 33729 before position is folded in.
        result = result * 31 + (if (isVideo) 1 else 0)
        result = result * 31 + position
        result = result * 31 + (if (isSelect) 1 else 0)
        result = result * 31 + path.hashCode()
        return result
    }

    override fun toString(): String =
        "MediaPreviewStartParam(comeFrom=$comeFrom, isVideo=$isVideo, position=$position, isSelect=$isSelect, path=$path)"
}
