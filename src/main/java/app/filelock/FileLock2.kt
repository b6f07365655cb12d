/*
 * Guards a named ".lck" file with an in-process ReentrantLock shared per absolute path and, when
 * asked, an OS-level lock on a channel opened for that file. lock takes the in-process lock first
 * and then the file lock; unlock closes the channel and then releases the in-process lock.
 */
package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class FileLock2(parent: File, name: String, val exclusive: Boolean) {

    val lockFile: File = File(parent, "$name.lck")

    // One in-process lock per lock file path, shared by all instances.
    val lock: Lock = synchronized(locks) {
        val key = lockFile.absolutePath
        // The map lookup and insert happen under the map's monitor, so two instances for the same
        // path get the same lock.
        locks[key] ?: ReentrantLock().also { locks[key] = it }
    }

    var channel: FileChannel? = null

    fun lock(file: Boolean) {
        lock.lock()
        if (file) {
            channel = try {
                lockFile.parentFile?.mkdirs()
                FileOutputStream(lockFile).channel
                    .apply { lock() }
            } catch (e: IOException) {
                // If opening or locking fails, the channel becomes null and the caller holds only
                // the in-process lock.
                null
            }
        }
    }

    fun unlock() {
        try {
            channel?.close()
        } catch (err: IOException) {
            // Ignore.
        }
        // This runs even when close fails; ReentrantLock requires the thread that called lock to
        // call this.
        lock.unlock()
    }

    companion object {
        val locks = HashMap<String, Lock>()
    }
}
