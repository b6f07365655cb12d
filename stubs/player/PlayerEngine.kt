// Stand-in for the media player (ExoPlayer is not served here): a player that plays nothing. It takes a media
// item and a surface, draws no frames, and once prepared reports the item ended at position 0 with no duration.
package player

import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import analytics.AnalyticsHub
import app.handler.HandlerWrapper
import bandwidth.BandwidthSource
import bandwidth.DefaultBandwidthSource
import receivers.VolumeChangeReceiver

class PlayerEngineBuilder(@JvmField val context: Context) {
    @JvmField
    var built = false
}

class PlayerEngine(builder: PlayerEngineBuilder) {
    private val looper: Looper = Looper.myLooper() ?: Looper.getMainLooper()
    private val mainHandler = Handler(looper)
    private var item: PlaybackItem? = null
    private var surface: Surface? = null
    private var playWhenReady = false
    private var position = 0L

    @JvmField
    var seekMode: SeekMode = SeekMode.DEFAULT

    @JvmField
    val internalPlayer = InternalPlayer(Handler(looper))

    @JvmField
    val listeners = ListenerSet()

    @JvmField
    var audioTrack: AudioTrack? = null

    @JvmField
    val noisyReceiver = NoisyReceiver()

    @JvmField
    val volumeController = VolumeController(builder.context)

    @JvmField
    val audioFocus = AudioFocusHelper()

    @JvmField
    val updateHandler = HandlerWrapper(Handler(looper))

    @JvmField
    val bandwidth: BandwidthSource = DefaultBandwidthSource()

    @JvmField
    val analytics = AnalyticsHub(HandlerWrapper(Handler(looper)))

    @JvmField
    val trackSelector = TrackSelector()

    @JvmField
    var ownedSurface: Surface? = null

    @JvmField
    var playbackState = PlaybackState(1)

    /** The player is used from the thread that made it only. */
    fun verifyThread() = check(Looper.myLooper() == looper) { "Player is accessed on the wrong thread" }

    fun setSurface(surface: Surface?) {
        this.surface = surface
    }

    fun updateSurfaceSize(width: Int, height: Int) {
        mainHandler.post { listeners.forEach { it.onSurfaceSizeChanged(width, height) } }
    }

    fun setMediaItem(item: PlaybackItem) {
        this.item = item
        position = 0L
    }

    /** Prepares the item: nothing can be decoded here, so it ends at once. */
    fun prepare() {
        if (item == null) return
        playbackState = playbackState.withState(4)
        mainHandler.post { listeners.forEach { it.onPlaybackStateChanged(4) } }
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        if (this.playWhenReady == playWhenReady) return
        this.playWhenReady = playWhenReady
        mainHandler.post { listeners.forEach { it.onPlayWhenReadyChanged(if (playWhenReady) 1 else 0, playWhenReady) } }
    }

    fun seekTo(positionMs: Long) {
        position = positionMs.coerceIn(0L, duration)
    }

    val currentPosition: Long get() = position

    val contentPosition: Long get() = position

    /** No media is read, so there is no duration. */
    val duration: Long get() = 0L
}

class InternalPlayer(@JvmField val handler: Handler) {
    /** Stops the player's messages; true once all is released. */
    fun release(): Boolean {
        handler.removeCallbacksAndMessages(null)
        return true
    }
}

/** The player's listeners; [send] hands an event to each. */
class ListenerSet : Iterable<PlayerCallbacks> {
    private val callbacks = java.util.concurrent.CopyOnWriteArraySet<PlayerCallbacks>()
    private var released = false

    fun add(callback: PlayerCallbacks) {
        if (!released) callbacks.add(callback)
    }

    fun send(eventFlag: Int, event: ListenerEvent) {
        if (!released) callbacks.forEach { event.invoke(it) }
    }

    fun release() {
        released = true
        callbacks.clear()
    }

    override fun iterator() = callbacks.iterator()
}

/** An event the player sends its listeners; kind 1 tells them playback failed at release. */
class ListenerEvent(@JvmField val kind: Int) {
    fun invoke(callback: PlayerCallbacks) {
        if (kind == 1) callback.onPlayerError(app.ui.PlaybackException("Player release timed out"))
    }
}

class NoisyReceiver {
    @JvmField
    var enabled = false

    fun disable() {
        enabled = false
    }
}

class VolumeController(@JvmField val context: Context) {
    @JvmField
    var receiver: VolumeChangeReceiver? = null
}

class AudioFocusHelper {
    @JvmField
    var listener: Any? = null

    @JvmField
    var hasFocus = false

    fun abandonFocus() {
        hasFocus = false
    }
}

class TrackSelector {
    @JvmField
    var released = false

    fun release() {
        released = true
    }
}

class SeekMode private constructor(@JvmField val name: String) {
    companion object {
        @JvmField
        val DEFAULT = SeekMode("default")

        @JvmField
        val PREFERRED = SeekMode("preferred")
    }
}

class PlaybackItem(@JvmField val uri: Uri) {
    companion object {
        @JvmStatic
        fun fromUri(uri: Uri) = PlaybackItem(uri)
    }
}

object PlayerModules {
    @JvmField
    val registered = HashSet<String>()
}

/** The player's state (1 idle, 2 buffering, 3 ready, 4 ended) and its loading period. */
class PlaybackState(@JvmField val state: Int) {
    @JvmField
    var periodId: Any? = null

    @JvmField
    var position = 0L

    @JvmField
    var bufferedPosition = 0L

    @JvmField
    var totalBuffered = 0L

    fun withState(state: Int) = copy(state, periodId)

    fun withLoadingPeriod(periodId: Any?) = copy(state, periodId)

    private fun copy(state: Int, periodId: Any?) = PlaybackState(state).also {
        it.periodId = periodId
        it.position = position
        it.bufferedPosition = bufferedPosition
        it.totalBuffered = totalBuffered
    }
}
