package app.random

import java.util.Random

/** A kotlin Random that draws from a java.util.Random; a subclass gives it by [getRandom] or [asJavaRandom]. */
abstract class RandomSource : kotlin.random.Random() {
    open fun getRandom(): Random = asJavaRandom()

    open fun asJavaRandom(): Random = getRandom()

    override fun nextBits(bitCount: Int): Int = (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = getRandom().nextInt()

    override fun nextInt(until: Int): Int = getRandom().nextInt(until)

    override fun nextLong(): Long = getRandom().nextLong()

    override fun nextBoolean(): Boolean = getRandom().nextBoolean()

    override fun nextDouble(): Double = getRandom().nextDouble()

    override fun nextFloat(): Float = getRandom().nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { getRandom().nextBytes(it) }
}

/** One java.util.Random for each thread. */
class RandomThreadLocal(val kind: Int) : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
