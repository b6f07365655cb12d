package app.format

import java.util.Locale

object MediaFormats {
    /** The animated image formats, which load whole instead of through the tiled decoder. */
    @JvmField
    val animated = listOf("gif")

    /** Whether [path] names an animated image. */
    @JvmStatic
    fun matches(path: String?): Boolean =
        path != null && path.substringAfterLast('.', "").lowercase(Locale.ROOT) in animated
}
