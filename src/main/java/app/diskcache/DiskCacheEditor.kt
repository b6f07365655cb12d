/*
 * Combines unrelated roles in one class, chosen by the constructor and stored in kind. The roles
 * are an SQLite open-helper configuration (0), editors for a Glide (1) and an OkHttp (2) disk LRU
 * cache, a Spatializer wrapper (3) and a change tracker over parallel arrays (4). The fields
 * target, entry, owner and done mean different things per role. Each method casts them to its own
 * role's types, so it must only be called on an instance of that kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EQUALITY_NOT_APPLICABLE", "ARGUMENT_TYPE_MISMATCH", "EXPOSED_PARAMETER_TYPE")

package app.diskcache

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.Spatializer
import androidx.sqlite.db.SupportSQLiteOpenHelper
import okhttp3.internal.cache.DiskLruCache as DiskCache
import okhttp3.internal.cache.DiskLruCache.Entry as DiskCacheEntry
import okhttp3.internal.cache.FaultHidingSink
import com.bumptech.glide.disklrucache.DiskLruCache
import com.bumptech.glide.disklrucache.DiskLruCache.Entry as DiskLruEntry
import app.ui.RequestData
import app.handler.AndroidVersion
import okio.BlackholeSink
import okio.OutputStreamSink
import okio.Sink
import okio.Timeout
import media.extractor.AudioHolder
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class DiskCacheEditor {
    // Selects which of the roles below this instance plays.
    val kind: Int
    val target: Any?
    var entry: Any? = null
    var owner: Any? = null
    /**
     * Kind 0 stores the force flag here; kinds 2 and 4 mark a finished edit or pending changes;
     * kind 3 records whether any immersive level is reported.
     */
    var done: Boolean = false

    constructor(cache: DiskLruCache, record: DiskLruEntry) {
        kind = 1
        owner = cache
        target = record
        // Written flags, one per value, are kept only for a record that has never been readable; a
        // readable record gets null.
        entry = if (record.readable) null else BooleanArray(cache.valueCount)
    }

    constructor(owner: Context, key: String, config: SupportSQLiteOpenHelper.Callback, force: Boolean) {
        kind = 0
        target = owner
        entry = key
        this.owner = config
        done = force
    }

    constructor(cache: DiskCache, entry: DiskCacheEntry) {
        kind = 2
        owner = cache
        this.entry = entry
        target = if (entry.readable) null else BooleanArray(2)
    }

    constructor(spatializer: Spatializer) {
        kind = 3
        target = spatializer
        done = spatializer.immersiveAudioLevel != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE
    }

    constructor(size: Int) {
        kind = 4
        target = LongArray(size)
        entry = BooleanArray(size)
        owner = IntArray(size)
    }

    fun canBeSpatialized(sink: RequestData, holder: AudioHolder): Boolean {
        val isJoc = "audio/eac3-joc" == sink.mimeType
        // A JOC stream reporting 16 channels is checked as 12; any other count is used as is, for
        // example 16 for a plain stream.
        val channelCount = if (isJoc && sink.channelCount == 16) 12 else sink.channelCount
        val mask = AudioFormat.Builder()
            .setEncoding(2)
            .setChannelMask(AndroidVersion.getChannelMask(channelCount))
        val sampleRate = sink.sampleRate
        // -1 means no known rate, so the format is built without one.
        if (sampleRate != -1) {
            mask.setSampleRate(sampleRate)
        }
        return (target as Spatializer).canBeSpatialized(
            holder.getPlatformAttributes().audioAttributes as AudioAttributes,
            mask.build(),
        )
    }

    fun commit() {
        synchronized(owner as DiskCache) {
            // check throws IllegalStateException if this editor already committed or aborted.
            check(!done)
            // If the entry has moved to another editor, nothing is completed, yet this editor is
            // still marked done.
            if ((entry as DiskCacheEntry).currentEditor == this) {
                (owner as DiskCache).completeEdit(this, true)
            }
            done = true
        }
    }

    fun getChanges(): IntArray? {
        synchronized(this) {
            // Returns null until a caller sets done; each report clears it again.
            if (!done) return null
            var index = 0
            for (value in target as LongArray) {
                val hasData = value > 0
                val tracked = entry as BooleanArray
                if (hasData != tracked[index]) {
                    val changes = owner as IntArray
                    // 1 marks a value that became positive, 2 one that dropped to zero or below,
                    // and 0 no change: values [5, 0] against flags [false, true] give [1, 2].
                    changes[index] = if (hasData) 1 else 2
                } else {
                    (owner as IntArray)[index] = 0
                }
                tracked[index] = hasData
                index++
            }
            done = false
            // A copy is returned, so callers cannot alter the array reused by the next call.
            return (owner as IntArray).clone()
        }
    }

    @Throws(IOException::class)
    fun abort() {
        // The Glide editor is completed as failed directly, without the done check or the cache
        // lock used for OkHttp.
        if (kind == 1) {
            (owner as DiskLruCache).completeEdit(this, false)
            return
        }
        synchronized(owner as DiskCache) {
            check(!done)
            if ((entry as DiskCacheEntry).currentEditor == this) {
                (owner as DiskCache).completeEdit(this, false)
            }
            done = true
        }
    }

    fun detach() {
        val record = entry as DiskCacheEntry
        if (record.currentEditor == this) {
            val cache = owner as DiskCache
            // A closed cache completes the edit as failed at once; an open one only marks the
            // entry as zombie.
            if (cache.closed) {
                cache.completeEdit(this, false)
            } else {
                record.zombie = true
            }
        }
    }

    fun getFile(): File {
        synchronized(owner as DiskLruCache) {
            val entry = target as DiskLruEntry
            // Only the entry's current editor may hand out its file, and only the first dirty file
            // is used.
            if (entry.currentEditor != this) throw IllegalStateException()
            if (!entry.readable) (this.entry as BooleanArray)[0] = true
            val file = entry.dirtyFiles[0]
            (owner as DiskLruCache).directory.mkdirs()
            return file
        }
    }

    fun newSink(sink: Int): Sink {
        synchronized(owner as DiskCache) {
            check(!done)
            if ((entry as DiskCacheEntry).currentEditor == this) {
                if (!(entry as DiskCacheEntry).readable) {
                    val flags = target as BooleanArray
                    flags[sink] = true
                }
                val file = (entry as DiskCacheEntry).dirtyFiles[sink] as File
                val fileSink: OutputStreamSink
                try {
                    fileSink = try {
                        IoLog.logger
                        OutputStreamSink(1, FileOutputStream(file, false), Timeout())
                    } catch (noSuchFile: FileNotFoundException) {
                        // After a FileNotFoundException, the parent directories are created and
                        // the open is tried once more.
                        file.parentFile.mkdirs()
                        IoLog.logger
                        OutputStreamSink(1, FileOutputStream(file, false), Timeout())
                    }
                } catch (noSuchFile: FileNotFoundException) {
                    // If the second open also fails, writes go to a sink that discards them.
                    return BlackholeSink()
                }
                // Write failures on this sink detach the editor under the cache lock instead of
                // reaching the caller.
                return FaultHidingSink(fileSink) { detachSink() }
            }
            return BlackholeSink()
        }
    }

    private fun detachSink() {
        synchronized(owner as DiskCache) {
            detach()
        }
    }
}

/** okio's JVM logger, read before a file sink opens. */
private object IoLog {
    val logger: java.util.logging.Logger = java.util.logging.Logger.getLogger("okio.Okio")
}

/** The merged sink's output-stream role (kind 1): okio's sink over [out]. */
@Suppress("UNUSED_PARAMETER")
private fun OutputStreamSink(kind: Int, out: java.io.OutputStream, timeout: Timeout): OutputStreamSink = OutputStreamSink(out, timeout)
