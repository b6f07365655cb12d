package options

import com.bumptech.glide.load.Option

/** Glide's cache key updater of an option, as TaggedDelegate (a merged listener) implements it. */
typealias CacheKeyWriter = Option.CacheKeyUpdater<Any>
