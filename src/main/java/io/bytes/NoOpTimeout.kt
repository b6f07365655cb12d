/*
 * A Timeout that ignores all settings: timeout and deadline return the same instance, and
 * clearDeadline does nothing.
 */
package io.bytes

import java.util.concurrent.TimeUnit

class NoOpTimeout : Timeout() {
    override fun timeout(duration: Long,  unit: TimeUnit): Timeout{
        return this@NoOpTimeout
    }

    override fun deadline(duration: Long): Timeout{

        return this@NoOpTimeout
    }

    override fun clearDeadline(){}
}
