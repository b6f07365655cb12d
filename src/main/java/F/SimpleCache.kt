package F

import android.util.LruCache

/** A small least-recently-used cache of at most [maxSize] entries. */
class SimpleCache(maxSize: Int) : LruCache<Any, Any>(maxSize)
