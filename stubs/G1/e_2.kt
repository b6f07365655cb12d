// Stand-in for a part of the image loader under the shrunk name that the merged class app.dispatch3.Dispatcher
// implements (the served Glide has it under its own name).
package G1

import com.bumptech.glide.load.Option
import java.security.MessageDigest

/** Writes an option's value into a cache key. */
interface e_2 : Option.CacheKeyUpdater<Any?> {
    fun b(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest)

    override fun update(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest) = b(keyBytes, value, messageDigest)
}
