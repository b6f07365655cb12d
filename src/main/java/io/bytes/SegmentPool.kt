package io.bytes

import java.util.concurrent.atomic.AtomicReference

abstract class SegmentPool {
    companion object {
        /** Marks a bucket whose stack is currently being taken by another caller. */
        @JvmField
        val EMPTY_SEGMENT = Segment(ByteArray(0), 0, 0, false)

        /** A bucket stops accepting recycled segments once its head reports this many bytes. */
        private const val MAX_SIZE_PER_BUCKET = 65536

        /** Number of buckets in [hashBuckets]; always a power of two. */
        @JvmField
        val BUCKET_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

        /**
         * Hash buckets for thread local pools, indexed by thread ID. Each bucket is the head of an
         * atomic stack of segments linked through [Segment.next]; the head's limit holds the
         * number of bytes pooled in that bucket.
         */
        @JvmField
        val hashBuckets = Array(BUCKET_COUNT) { AtomicReference<Segment?>() }

        @JvmStatic
        fun recycle(segment: Segment) {
            require(segment.next == null && segment.prev == null)
            if (segment.shared) return // Shared segments can't be recycled.
            val bucket = hashBuckets[(Thread.currentThread().id and (BUCKET_COUNT - 1L)).toInt()]
            val first = bucket.get()
            if (first === EMPTY_SEGMENT) return // A take() is in progress.
            val firstLimit = first?.limit ?: 0
            if (firstLimit >= MAX_SIZE_PER_BUCKET) return // The bucket is full.
            segment.next = first
            segment.pos = 0
            segment.limit = firstLimit + 8192
            if (!bucket.compareAndSet(first, segment)) {
                segment.next = null
            }
        }

        @JvmStatic
        fun take(): Segment {
            val bucket = hashBuckets[(Thread.currentThread().id and (BUCKET_COUNT - 1L)).toInt()]
            val first = bucket.getAndSet(EMPTY_SEGMENT)
            if (first === EMPTY_SEGMENT) {
                // Another caller is taking from this bucket; don't wait for it.
                return Segment()
            }
            if (first == null) {
                bucket.set(null)
                return Segment()
            }
            bucket.set(first.next)
            first.next = null
            first.limit = 0
            return first
        }
    }
}
