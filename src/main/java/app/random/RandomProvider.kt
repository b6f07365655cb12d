/*
 * Returns the Random held in implStorage on each call.
 */
package app.random

import java.util.Random

class RandomProvider : RandomSource() {
    val implStorage = RandomThreadLocal(0)
    override fun getRandom(): Random {
        return implStorage.get() as Random
    }
}
