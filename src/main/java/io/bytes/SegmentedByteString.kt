/*
 * A ByteString whose bytes stay spread across several arrays. getByte, rangeEquals, startsWith,
 * hashCode and write locate bytes through the directory's end offsets and start positions. utf8,
 * toByteArray, toAsciiLowercase and toString first flatten everything with toByteArrayCopy, then
 * delegate to a plain ByteString.
 */
package io.bytes

import app.util4.AppHelper as Util4Helper
import io.bytes.internal.segmentIndex
import java.security.MessageDigest

/**
 * A byte string backed by several arrays. The first half of [directory] holds the end offset of
 * each segment; the second half holds the start position of each segment within its array.
 */
class SegmentedByteString(
    @Transient @JvmField val segments: Array<ByteArray>,
    @Transient @JvmField val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {

    /**
     * The total length is the last segment's end offset. For segments of 3 and 5 bytes, the
     * directory begins [3, 8, …], so size is 8.
     */
    override val size: Int
        get() = directory[segments.size - 1]

    override fun hash(algorithm: String): ByteString {
        val messageDigest = MessageDigest.getInstance(algorithm)
        var pos = 0
        for (i in segments.indices) {
            val segmentPos = directory[segments.size + i]
            val nextSegmentOffset = directory[i]
            // Segment i contributes directory[i] minus the previous end offset, read from its
            // stored start position.
            messageDigest.update(segments[i], segmentPos, nextSegmentOffset - pos)
            pos = nextSegmentOffset
        }
        val digest = messageDigest.digest()
        return ByteString(digest)
    }

    override fun base64(): String {
        throw NullPointerException()
    }

    override fun utf8(): String {
        return ByteString(toByteArrayCopy()).utf8()
    }

    override fun toByteArray(): ByteArray {
        return toByteArrayCopy()
    }

    override fun getByte(pos: Int): Byte {
        Util4Helper.checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1)
        val segment = segmentIndex(pos)
        // For example, with directory [3, 8, 2, 0] and segmentIndex(4) returning 1, the offset is
        // 3 and the start is 0, so the byte comes from segments[1][1].
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        // Out-of-range arguments return false instead of throwing.
        if (offset < 0 ||
            offset > size - byteCount ||
            otherOffset < 0 ||
            otherOffset > other.size - byteCount
        ) {
            return false
        }
        var pos = offset
        val posEnd = offset + byteCount
        var i = segmentIndex(offset)
        var otherPos = otherOffset
        while (pos < posEnd) {
            val segmentOffset = if (i == 0) 0 else directory[i - 1]
            val segmentSize = directory[i] - segmentOffset
            val segmentPos = directory[segments.size + i]
            // Each pass reads up to the end of the current segment or posEnd, whichever comes
            // first. For example, offset 2 and byteCount 4 over segments of 3 and 5 bytes compare
            // 1 byte from segment 0, then 3 bytes from segment 1.
            val segmentBytesToRead =
                Math.min(posEnd, segmentOffset + segmentSize) - pos
            if (!Util4Helper.regionMatches(
                    segments[i], pos - segmentOffset + segmentPos, other, otherPos, segmentBytesToRead
                )
            ) {
                return false
            }
            otherPos += segmentBytesToRead
            pos += segmentBytesToRead
            i++
        }
        return true
    }

    override fun startsWith(prefix: ByteString, offset: Int): Boolean {
        // Walks this string from position 0 up to offset and compares each segment chunk against
        // prefix from its start, so offset acts as the number of bytes compared.
        if (size - offset < 0) {
            return false
        }
        var pos = 0
        var i = segmentIndex(0)
        var otherPos = 0
        while (pos < offset) {
            val segmentOffset = if (i == 0) 0 else directory[i - 1]
            val segmentSize = directory[i] - segmentOffset
            val segmentPos = directory[segments.size + i]
            val segmentBytesToRead = Math.min(offset, segmentOffset + segmentSize) - pos
            if (!prefix.rangeEquals(otherPos, segments[i], pos - segmentOffset + segmentPos, segmentBytesToRead)) {
                return false
            }
            otherPos += segmentBytesToRead
            pos += segmentBytesToRead
            i++
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Two strings are equal when their sizes match and all size bytes compare equal through
        // startsWith.
        return other is ByteString && other.size == size && startsWith(other as ByteString, size)
    }

    override fun hashCode(): Int {
        // A cached value of 0 counts as not yet computed, so a string whose hash is 0 is
        // recomputed on every call.
        var result = hashCache
        if (result != 0) return result
        result = 1
        var pos = 0
        for (i in segments.indices) {
            val segmentPos = directory[segments.size + i]
            val limit = directory[i]
            val segment = segments[i]
            var j = segmentPos
            val segmentLimit = limit - pos + segmentPos
            while (j < segmentLimit) {
                // Uses the same formula as java.util.Arrays.hashCode over the joined bytes: start
                // at 1, then multiply by 31 and add each signed byte.
                result = 31 * result + segment[j]
                j++
            }
            pos = limit
        }
        hashCache = result
        return result
    }

    override fun toAsciiLowercase(): ByteString {
        return ByteString(toByteArrayCopy()).toAsciiLowercase()
    }

    /**
     * Appends the first offset bytes to buffer by wrapping slices of the existing arrays in new
     * Segment objects, then adds offset to buffer.size.
     */
    override fun write(buffer: Buffer2, offset: Int) {
        var pos = 0
        var s = segmentIndex(0)
        while (pos < offset) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]
            val segmentBytesToWrite =
                Math.min(offset, segmentOffset + segmentSize) - pos
            val segment = Segment(
                segments[s],
                segmentPos + (pos - segmentOffset),
                segmentPos + (pos - segmentOffset) + segmentBytesToWrite,
                true
            )
            // An empty buffer gets a one-node circular list. Otherwise the new segment is passed
            // to push on the current tail, head.prev.
            if (buffer.head == null) {
                segment.prev = segment
                segment.next = segment.prev
                buffer.head = segment.next
            } else {
                buffer.head!!.prev!!.push(segment)
            }
            pos += segmentBytesToWrite
            s++
        }
        buffer.size += offset.toLong()
    }

    /**
     * Builds one array of size bytes. Each segment's byte count is its end offset minus the
     * previous end offset, which is kept in segmentPos, and its bytes are read from its stored
     * start position.
     */
    fun toByteArrayCopy(): ByteArray {
        val result = ByteArray(size)
        var resultPos = 0
        var segmentPos = 0
        var i = 0
        val length = segments.size
        while (i < length) {
            val pos = directory[length + i]
            val limit = directory[i]
            val segment = segments[i]
            val segmentSize = limit - segmentPos
            q7.h_2.W(segment, resultPos, result, pos, pos + segmentSize)
            resultPos += segmentSize
            i++
            segmentPos = limit
        }
        return result
    }

    override fun toString(): String {
        return ByteString(toByteArrayCopy()).toString()
    }
}
