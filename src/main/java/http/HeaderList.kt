package http

/** HTTP header lines as names and values by index (accessibility AppHelper.parseCacheControl). */
class HeaderList(private val names: List<String>, private val values: List<String>) {
    fun size(): Int = names.size

    fun nameAt(index: Int): String = names[index]

    fun valueAt(index: Int): String = values[index]
}

/** The directives of a Cache-Control header, as parseCacheControl reads them. */
class CacheSettings(
    @JvmField val noCache: Boolean,
    @JvmField val noStore: Boolean,
    @JvmField val maxAgeSeconds: Int,
    @JvmField val sMaxAgeSeconds: Int,
    @JvmField val isPrivate: Boolean,
    @JvmField val isPublic: Boolean,
    @JvmField val mustRevalidate: Boolean,
    @JvmField val maxStaleSeconds: Int,
    @JvmField val minFreshSeconds: Int,
    @JvmField val onlyIfCached: Boolean,
    @JvmField val noTransform: Boolean,
    @JvmField val immutable: Boolean,
    @JvmField val headerValue: String?,
)
