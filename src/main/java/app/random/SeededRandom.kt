package app.random

import kotlin.random.Random

/**
 * Random numbers from a seed, by the xorwow generator: five words of xorshift state and a Weyl
 * sequence (state5) added to each result.
 */
class SeededRandom : Random() {
    var state0 = 0
    var state1 = 0
    var state2 = 0
    var state3 = 0
    var state4 = 0
    var state5 = 0

    fun next(): Int {
        var t = state0
        t = t xor (t ushr 2)
        state0 = state1
        state1 = state2
        state2 = state3
        val v0 = state4
        state3 = v0
        t = (t xor (t shl 1)) xor v0 xor (v0 shl 4)
        state4 = t
        state5 += 362437
        return t + state5
    }

    override fun nextInt(): Int = next()

    override fun nextBits(bitCount: Int): Int = (next() ushr (32 - bitCount)) and (-bitCount shr 31)
}
