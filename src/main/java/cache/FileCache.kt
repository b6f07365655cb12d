package cache

import key.CacheKey
import wrapper.CodecWrapper
import java.io.File

/** A disk cache of files by key; app.permission.AppHelper is the one that keeps nothing. */
interface FileCache {
    fun getFile(key: CacheKey?): File?

    fun onConfigChanged(key: CacheKey, writer: CodecWrapper)

    fun isEmpty(): Boolean
}
