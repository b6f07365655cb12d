/*
 * Plays several roles chosen by a type code passed at construction, and every role shares the two
 * fields source and bits. As a reader/output adapter it casts source to DataReader or
 * ExtractorOutput, forwards each call, and subtracts bits as an offset from reported positions and
 * length. As a type-4 bit set it keeps 64 bits in bits and chains further 64-bit blocks through
 * source, so index i ≥ 64 becomes index i − 64 in the child. rethrowAfterDelay instead uses source
 * as a pending exception and bits as a deadline. Calling a method meant for another role fails at
 * its cast.
 */
package media.extractor

import android.os.SystemClock
import app.bridge2.ExtractorOutput
import app.handler.Assertions
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.DefaultClock
import extractor.DataReader
import extractor.ReadableInput
import extractor.SeekMap
import extractor.StreamOutput
import extractor.TrackOutput
import io.bytes.ByteSource
import java.io.IOException
import seek.SeekMapAdapter

class PositionBitSetInput : ReadableInput, StreamOutput {

	constructor (clock: DefaultClock) : this(3) {
		Preconditions.checkNotNull(clock)
		source = clock
	}

	/**
	 * The 262144 stored in bits is not an offset for this source; the position methods cast source
	 * to DataReader.
	 */
	constructor (source: ByteSource) : this(5) {
		this.source = source
		bits = 262144L
	}

	/**
	 * Requires the reader to be at or past the offset already. With position 1000 and offset 200,
	 * getPosition reports 800.
	 */
	constructor (input: DataReader, offset: Long) : this(1) {
		source = input
		Assertions.checkArgument(input.position >= offset)
		bits = offset
	}

	constructor (offset: Long, output: ExtractorOutput) : this(2) {
		bits = offset
		source = output
	}

	@Throws(IOException::class)
	override fun peekFully(offset: Int, length: Int, target: ByteArray) {
		(source as DataReader).peek(target, offset, length, false)
	}

	@Throws(IOException::class)
	override fun readFully(target: ByteArray, offset: Int, length: Int) {
		(source as DataReader).read(target, offset, length, false)
	}

	@Throws(IOException::class)
	override fun read(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
		return (source as DataReader).read(target, offset, length, allowEndOfInput)
	}

	@Throws(IOException::class)
	override fun peek(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
		return (source as DataReader).peek(target, offset, length, allowEndOfInput)
	}

	override fun setSeekMap(seekMap: SeekMap) {
		// The seek map is wrapped together with this instance before it is handed to the wrapped
		// output.
		val adapter = SeekMapAdapter(this, seekMap)
		(source as ExtractorOutput).setSeekMap(adapter)
	}

	override fun getLength(): Long {
		// Reports length relative to the offset, e.g. 5000 − 200 = 4800.
		return (source as DataReader).getLength() - bits
	}

	@Throws(IOException::class)
	override fun skipFully(length: Int) {
		val input = source as DataReader
		input.skip(length, false)
	}

	override fun getPeekPosition(): Long {
		return (source as DataReader).peekPosition - bits
	}

	override fun getPosition(): Long {
		return (source as DataReader).position - bits
	}

	override fun resetPeekPosition() {
		val input = source as DataReader
		// Resets by writing the reader's peekOffset field directly rather than through a method
		// call.
		input.peekOffset = 0
	}

	@Throws(IOException::class)
	override fun advancePeekPosition(length: Int) {
		(source as DataReader).advancePeekPosition(length)
	}

	@Throws(IOException::class)
	override fun readBuffered(target: ByteArray, offset: Int, length: Int): Int {
		return (source as DataReader).readBuffered(target, offset, length)
	}

	override fun endTracks() {
		(source as ExtractorOutput).endTracks()
	}

	/**
	 * Creates a type-4 block on demand; bit operations past index 63 rely on it.
	 */
	fun ensureChild() {
		if (source == null) {
			source = PositionBitSetInput(4)
		}
	}

	override fun track(id: Int, type: Int): TrackOutput {
		return (source as ExtractorOutput).track(id, type)
	}

	fun getBit(index: Int): Boolean {
		if (index >= 64) {
			ensureChild()
			// For example, index 70 reads bit 6 of the next block. A read alone still creates that
			// block if it is missing.
			return (source as PositionBitSetInput).getBit(index - 64)
		}

		return (bits and (1L shl index)) != 0L
	}

	fun insertBit(index: Int, value: Boolean) {
		if (index >= 64) {
			ensureChild()
			(source as PositionBitSetInput).insertBit(index - 64, value)
		} else {
			val current = bits
			val lastBitSet = (Long.MIN_VALUE and current) != 0L
			val lowMask = (1L shl index) - 1L
			// Shifts the bits at index and above up by one and keeps the lower bits. Inserting
			// false at 1 into 0b1011 gives 0b10101.
			bits = (lowMask.inv() and current shl 1) or (current and lowMask)
			if (value) {
				setBit(index)
			} else {
				clearBit(index)
			}

			// The old bit 63 carries into the child's bit 0. When a child exists the carry happens
			// even if that bit is 0, so the whole chain shifts.
			if (lastBitSet || source != null) {
				ensureChild()
				(source as PositionBitSetInput).insertBit(0, lastBitSet)
			}
		}
	}

	fun removeBit(index: Int): Boolean {
		if (index >= 64) {
			ensureChild()
			return (source as PositionBitSetInput).removeBit(index - 64)
		} else {
			val mask = 1L shl index
			val current = bits
			val wasSet = (mask and current) != 0L
			val inverted = mask.inv()
			this.bits = current and inverted
			val lowMask = mask - 1L
			val cleared = bits
			// Keeps the bits below index and rotates the higher bits down by one; the cleared bit
			// lands in bit 63. Removing index 2 from 0b10101 gives 0b1001 and returns true.
			this.bits = lowMask and cleared or java.lang.Long.rotateRight(lowMask.inv() and cleared, 1)
			val child = source as PositionBitSetInput?
			if (child != null) {
				// Pulls the child's lowest bit into bit 63 before removing it from the child, so
				// the chain closes the gap.
				if (child.getBit(0)) {
					setBit(63)
				}

				(source as PositionBitSetInput).removeBit(0)
			}

			return wasSet
		}
	}

	fun clearAll() {
		// Zeros every block but keeps the chain of children.
		bits = 0L
		val child = source as PositionBitSetInput?
		child?.clearAll()
	}

	fun setBit(index: Int) {
		if (index >= 64) {
			ensureChild()
			(source as PositionBitSetInput).setBit(index - 64)
		} else {
			bits = (1L shl index) or bits
		}
	}

	fun clearBit(index: Int) {
		if (index >= 64) {
			// Creates no child: a missing block already reads as all clear.
			val child = source as PositionBitSetInput?
			child?.clearBit(index - 64)
		} else {
			bits = (1L shl index).inv() and bits
		}
	}

	/**
	 * Counts the set bits with positions below index. Index 3 on 0b1011 gives 2. Indexes of 64 and
	 * above are handled separately because a shift by 64 on a Long wraps to a shift by 0.
	 */
	fun countBitsBefore(index: Int): Int {
		val child = source as PositionBitSetInput?
		return if (child == null) {
			if (index >= 64) {
				java.lang.Long.bitCount(bits)
			} else {
				java.lang.Long.bitCount(bits and ((1L shl index) - 1L))
			}
		} else if (index < 64) {
			java.lang.Long.bitCount(bits and ((1L shl index) - 1L))
		} else {
			val childCount = child.countBitsBefore(index - 64)
			// All 64 of this block's positions lie before the index, so every set bit here counts,
			// plus the child's count.
			java.lang.Long.bitCount(bits) + childCount
		}
	}

	/**
	 * Keeps the first exception and, once 100 ms have passed since it arrived, throws it
	 * with any later, different exceptions added as suppressed.
	 */
	fun rethrowAfterDelay(exception: Exception) {
		// The first call stores the exception and sets a deadline 100 ms ahead, and calls before
		// that deadline return silently. Only the exception passed on the call that reaches the
		// deadline is added as suppressed. The pending exception is cleared before the throw, so
		// the next call starts a new window.
		val now = SystemClock.elapsedRealtime()
		if (source == null) {
			source = exception
			bits = now + 100L
		}

		if (now >= bits) {
			val first = source as Exception
			if (first !== exception) {
				first.addSuppressed(exception)
			}

			val pending = source as Exception
			source = null
			throw pending
		}
	}

	/**
	 * Base constructor that every other constructor delegates to. Only type 4 does extra setup,
	 * zeroing bits.
	 */
	constructor (type: Int) {
		this.type = type
		when (type) {
			4 -> {
				bits = 0L
			}
		}
	}

	override fun toString(): String {
		return when (type) {
			4 -> {
				if (source == null) {
					java.lang.Long.toBinaryString(bits)
				} else {
					// The child chain's text comes first and is joined with "xx", so higher blocks
					// appear to the left. toBinaryString drops leading zeros.
					val childText = source.toString()
					val ownText = java.lang.Long.toBinaryString(bits)
					"${childText}xx$ownText"
				}
			}

			else -> {
				super.toString()
			}
		}
	}

	/**
	 * Role code fixed at construction; only toString reads it.
	 */
	@JvmField
	val type: Int

	/**
	 * Depending on the role, holds the wrapped reader or output, the clock, the ByteSource, the
	 * next bit block or the pending exception.
	 */
	@JvmField
	var source: Any? = null

	/**
	 * Depending on the role, holds the position offset, the 64-bit block or the throw deadline in
	 * elapsed-realtime milliseconds.
	 */
	@JvmField
	var bits: Long = 0L
}
