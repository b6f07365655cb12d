package key

/** The key of a file in a disk cache. */
interface CacheKey
