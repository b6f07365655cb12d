package buffer

import frame.FrameInfo
import media.PlaybackState
import java.nio.ByteBuffer
import java.util.ArrayDeque

/** Hears each decoded buffer with the frame it belongs to. */
interface BufferHandler {
    fun onBuffer(buffer: ByteBuffer?, frame: FrameInfo?)
}

/** Hears the player move from one playback state to the next. */
interface BufferCallback {
    fun onPlaybackStateChanged(previous: PlaybackState?, current: PlaybackState?)
}

/** Takes spent buffers back into a small pool. */
object BufferRecycler {
    private const val MAX_POOLED = 8
    private val pool = ArrayDeque<ByteBuffer>()

    @JvmStatic
    fun release(buffer: ByteBuffer?) {
        if (buffer == null) {
            return
        }
        synchronized(pool) {
            if (pool.size < MAX_POOLED) {
                buffer.clear()
                pool.offer(buffer)
            }
        }
    }
}
