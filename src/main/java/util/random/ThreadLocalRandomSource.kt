/*
 * Backs RandomSource with the calling thread's ThreadLocalRandom. nextInt includes from, excludes
 * until, and throws unless from < until.
 */
package util.random

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun asJavaRandom(): Random = ThreadLocalRandom.current()
}
