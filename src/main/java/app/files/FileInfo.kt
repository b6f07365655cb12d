package app.files

import java.io.File

object FileInfo {
    /** The key of a file's cached images: its path and when it last changed, so that an edited file loads anew. */
    @JvmStatic
    fun cacheKey(path: String): String = path + "@" + File(path).lastModified()
}
