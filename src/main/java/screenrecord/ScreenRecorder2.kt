/*
 * Records the screen, and optionally audio, into an MPEG-4 file. prepare builds the muxer, a video
 * encoder, up to two AudioRecord sources and one audio encoder, and getSurface hands out the video
 * encoder's input surface. drainVideoEncoder and feedAudio each move one step of data and return a
 * boolean; the threads created in prepare and started in start are given this recorder. Encoded
 * data reaches the shared muxer under muxerLock, and the muxer is started only once every expected
 * track has been added. pause and reset keep a running total of paused time that is taken off
 * video timestamps, and the size, bit rate, frame rate, output and audio-source setters are read
 * by prepare, so they must be called before it.
 */
package screenrecord

import app.core2.AppFacade
import app.dialog.TouchFlagHelper
import app.text.AppHelper
import logging.log

import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.projection.MediaProjection
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Range
import android.view.Surface

import java.io.FileDescriptor
import java.nio.Buffer
import java.nio.ByteBuffer

class ScreenRecorder2(
    val mediaProjection: MediaProjection,
    private val callback: app.permission.AppHelper?
) : Recorder {
    /**
     * Both threads are created in prepare and started in start; release joins them before stopping
     * the encoders and then clears them.
     */
    private var videoThread: Thread? = null
    private var audioThread: Thread? = null
    /**
     * Each flag is set once its encoder reports an output format and its track is added to the
     * muxer; startMuxerIfReady checks both flags.
     */
    private var videoTrackAdded: Boolean = false
    private var audioTrackAdded: Boolean = false
    /**
     * Set by reset when leaving the paused state; drainVideoEncoder consumes it once by passing a
     * parameter bundle to the video encoder.
     */
    private var syncFrameRequested: Boolean = false
    /**
     * Becomes true only inside startMuxerIfReady; until then, writes to the muxer are skipped or
     * deferred, and release stops the muxer only if this flag is set.
     */
    private var muxerStarted: Boolean = false
    /**
     * Accumulated paused time in microseconds, while pauseStartTime holds the raw
     * elapsedRealtimeNanos value of the latest pause.
     */
    private var totalPauseTime: Long = 0
    private var pauseStartTime: Long = 0
    /**
     * prepare prefers the file descriptor on Android Q and later and falls back to this path.
     */
    private var outputPath: String? = null
    private var outputFileDescriptor: FileDescriptor? = null
    private var videoEncoder: MediaCodec? = null
    /**
     * Presentation time of the first video buffer with a positive timestamp; it stays null until
     * then, and later video timestamps are made relative to it.
     */
    private var videoBeginTimestamp: Long? = null
    /**
     * micEnabled is set by setAudioEnabled and internalAudioEnabled by setMuted, while
     * audioEnabled is derived in prepare as either of the two.
     */
    private var micEnabled: Boolean = false
    private var internalAudioEnabled: Boolean = false
    private var audioEnabled: Boolean = false
    private var internalAudioRecord: AudioRecord? = null
    private var micAudioRecord: AudioRecord? = null
    /**
     * The two short buffers are used only when both sources are on; otherwise mixedAudioBytes is
     * the single read buffer that AudioRecord fills directly.
     */
    private var internalAudioShorts: ShortArray? = null
    private var micAudioShorts: ShortArray? = null
    private var mixedAudioBytes: ByteArray? = null
    private var audioEncoder: MediaCodec? = null
    /**
     * audioSampleCount counts the PCM bytes queued so far, and audioTimestampUs is recomputed from
     * it after each queued chunk.
     */
    private var audioTimestampUs: Long = 0
    private var audioSampleCount: Long = 0
    private var muxer: MediaMuxer? = null
    /**
     * Reused by every drainVideoEncoder call, whereas the audio drain allocates a fresh info for
     * each dequeue.
     */
    private val bufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()
    /**
     * Defaults used by prepare unless setVideoSize, setOutputFormat or setOrientation changed them
     * first; bitRate defaults to 500 * 1000 = 500000.
     */
    private var videoWidth: Int = 480
    private var videoHeight: Int = 640
    private var frameRate: Int = 20
    private var bitRate: Int = 500 * 1000
    /**
     * Both track indexes stay -1 until addTrack returns, and the drains write samples only for an
     * index of 0 or more.
     */
    private var videoTrackIndex: Int = -1
    private val timeBase: AppFacade = AppFacade(27)
    private var audioTrackIndex: Int = -1
    /**
     * Goes from IDLE to PREPARED in prepare and to RECORDING in start, moves between RECORDING and
     * PAUSED via pause and reset, and ends as STOPPED in release; the drain and feed methods read
     * it to decide whether to write or to give up.
     */
    private var state: RecorderState = RecorderState.IDLE
    /**
     * Serializes addTrack, start, writeSampleData, stop and release on the muxer across the video
     * thread, the audio thread and release.
     */
    private val muxerLock: Any = Any()

    companion object {
        private val tag: String = AppHelper.decodeString("d6a47717181f0dcf0c7bc1fe2eb92736d6498a70a5bd3b43315be2632c84da3b", "77926CA8-E948-4E9F-B662-4EB5E9BE9C19")
        private val videoMime: String = AppHelper.decodeString("5d6e1444c649aa0f7a66e2a4eec444cf22720f28bd8b95a7a0a3851950286528", "D0ABC526-8C7F-4F22-B213-F528700BAD06")
    }

    override fun prepare() {
        // The descriptor is used only on Android Q and later; with neither a usable descriptor nor
        // a path, prepare throws before creating anything else.
        muxer =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&outputFileDescriptor != null) {
            MediaMuxer(outputFileDescriptor!!, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } else if (outputPath != null) {
            MediaMuxer(outputPath!!, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } else {
            throw IllegalStateException(AppHelper.decodeString("be8a7734befaba5de6b18a072d4d20f662bbad5cf487cc4e5e6fd157d888317d", "2F33A6C2-5E13-4FA8-BE99-B241E5DEE483"))
        }
        // Width, height, bit rate and frame rate come from the fields, so setVideoSize,
        // setOutputFormat and setOrientation must run before this.
        val videoFormat = MediaFormat.createVideoFormat(videoMime, videoWidth, videoHeight)
        videoFormat.setInteger(AppHelper.decodeString("", ""), 2130708361)
        videoFormat.setInteger(AppHelper.decodeString("", ""), bitRate)
        videoFormat.setInteger(AppHelper.decodeString("", ""), frameRate)
        videoFormat.setInteger(AppHelper.decodeString("", ""), 2)
        videoEncoder = MediaCodec.createEncoderByType(videoMime)
        // Configured without a surface; the input surface is created later in getSurface, which
        // requires the PREPARED state.
        videoEncoder?.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        // The codec name, type list and supported size ranges are only logged; nothing here checks
        // the requested size against them.
        val videoCodecName: String? = videoEncoder?.codecInfo?.name
        val videoCodecEncoder: Boolean? = videoEncoder?.codecInfo?.isEncoder
        val videoCodecSupportedTypes: String? = videoEncoder?.codecInfo?.supportedTypes?.joinToString()
        ScreenRecorder.log(tag, "video codec info: $videoCodecName, $videoCodecEncoder, $videoCodecSupportedTypes")
        videoEncoder?.codecInfo?.let {codecInfo: MediaCodecInfo ->
            val videoCapabilities: MediaCodecInfo.VideoCapabilities = codecInfo.getCapabilitiesForType(videoMime).videoCapabilities
            val supportedWidths: Range<Int> = videoCapabilities.supportedWidths
            val supportedHeights: Range<Int> = videoCapabilities.supportedHeights
            ScreenRecorder.log(tag, "video codec capabilities: supportedWidths=$supportedWidths, supportedHeights=$supportedHeights")
        }
        audioEnabled = internalAudioEnabled || micEnabled
        // The platform minimum buffer size is doubled, so, for example, a minimum of 4096 bytes
        // gives 8192 bytes here.
        val minBufferSize: Int = AudioRecord.getMinBufferSize(44100, 16, 2) * 2
        // With both sources, each is read into its own short buffer and mixed; otherwise one byte buffer is read directly.
        if (internalAudioEnabled && micEnabled) {
            // Each short holds two bytes, so halving gives each source a buffer of the same byte
            // span: 8192 bytes become 4096 shorts.
            internalAudioShorts = ShortArray(minBufferSize / 2)
            micAudioShorts = ShortArray(minBufferSize / 2)
        } else {
            mixedAudioBytes = ByteArray(minBufferSize)
        }
        ScreenRecorder.log(tag, "audio buffer size: $minBufferSize")
        // Internal audio is captured only on Android Q and later; setMuted never turns the flag on
        // below Q, so this branch always runs when the flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && internalAudioEnabled) {
            // The capture configuration is tied to the media projection passed to the constructor
            // and is then used to build the AudioRecord with a fixed 44100 Hz format.
            TouchFlagHelper.verifyCaptureSupport()
            val audioPlaybackCaptureConfiguration: AudioPlaybackCaptureConfiguration = TouchFlagHelper.addMusicUsage(
                TouchFlagHelper.addGameUsage(
                    TouchFlagHelper.addMediaUsage(
                        TouchFlagHelper.createCaptureBuilder(mediaProjection)
                    )
                )
            ).build()
            val audioFormat: AudioFormat = AudioFormat.Builder()
                .setEncoding(2)
                .setSampleRate(44100)
                .setChannelMask(4)
                .build()
            internalAudioRecord = AudioRecord.Builder()
                .setAudioFormat(audioFormat)
                .setAudioPlaybackCaptureConfig(audioPlaybackCaptureConfiguration)
                .build()
        }
        // The microphone record uses the same doubled buffer size as the read buffers above.
        if (micEnabled) {
            micAudioRecord = AudioRecord(1, 44100, 16, 2, minBufferSize)
        }
        // One audio encoder serves both sources, because feedAudio mixes them before encoding; its
        // format declares 44100 Hz and one channel, which the timestamp math in queueAudioData
        // relies on.
        if (audioEnabled) {
            val audioFormat: MediaFormat = MediaFormat.createAudioFormat(AppHelper.decodeString("5c1a5eccb25aefd7a1083e606916148414603f3c91146fb31d7e00dbb314d554", ""), 44100, 1)
            audioFormat.setInteger(AppHelper.decodeString("", ""), 2)
            audioFormat.setInteger(AppHelper.decodeString("", ""), 196000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                audioFormat.setInteger(AppHelper.decodeString("", ""), 2)
            }
            AppHelper.decodeString("c08ce3db8635b2fe51312148c42555d6521284536c26aeea315fee7ab449c480", "8D3EAC96-1E8C-4FBD-ACD3-17394CDED2C7")
            audioEncoder = MediaCodec.createEncoderByType(AppHelper.decodeString("", ""))
            audioEncoder?.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        }
        // A video worker is always created, but an audio worker only when a source is on; start
        // checks that the threads match the flags.
        videoThread = Thread(RecorderWorker(this, 0))
        if (audioEnabled) audioThread = Thread(RecorderWorker(this, 1))
        this.state = RecorderState.PREPARED
    }

    /**
     * Only stores the bit rate; prepare reads it when building the video format.
     */
    override fun setOutputFormat(bitRate: Int) {
        this.bitRate = bitRate
    }

    /**
     * Resumes only from PAUSED: the pause length in nanoseconds is divided by 1000 and added to
     * totalPauseTime in microseconds, so a 2,500,000,000 ns pause adds 2,500,000.
     */
    override fun reset() {
        if (this.state != RecorderState.PAUSED) {
            return
        }
        val resumeTime: Long = SystemClock.elapsedRealtimeNanos()
        totalPauseTime += (resumeTime - pauseStartTime) / 1000
        ScreenRecorder.log(tag, "resume time: $resumeTime, pause time: $totalPauseTime")
        // drainVideoEncoder acts on this flag at its next call, before dequeuing output.
        syncFrameRequested = true
        this.state = RecorderState.RECORDING
    }

    override fun setVideoSize(width: Int, height: Int) {
        this.videoWidth = width
        this.videoHeight = height
    }

    /**
     * createInputSurface is valid only after configure and before start, which this state check
     * enforces; each call creates a new surface.
     */
    override fun getSurface(): Surface? {
        if (this.state != RecorderState.PREPARED) return null
        return videoEncoder?.createInputSurface()
    }

    override fun setOutputFile(outputFileDescriptor: FileDescriptor?) {
        this.outputFileDescriptor = outputFileDescriptor
    }

    /**
     * Controls only the microphone source; internal audio is switched by setMuted.
     */
    override fun setAudioEnabled(enabled: Boolean) {
        micEnabled = enabled
    }

    /**
     * The value is stored as the frame rate that prepare writes into the video format.
     */
    override fun setOrientation(orientation: Int) {
        this.frameRate = orientation
    }

    /**
     * Switches internal playback capture; enabling it below Android Q only logs and leaves the
     * flag unchanged, while disabling it always applies.
     */
    override fun setMuted(enabled: Boolean) {
        if (enabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ScreenRecorder.log(tag, AppHelper.decodeString("f13f636230c8d70a9b57c1d5201ab180c98fb732476c8479cc6dac3e2d51db24", "C5BB0FF0-6545-4A2F-98BE-F5F6B8C390A1"))
        } else {
            this.internalAudioEnabled = enabled
        }
    }

    override fun setOutputPath(path: String) {
        this.outputPath = path
    }

    /**
     * Tears down in order: the state becomes STOPPED first, so that drainVideoEncoder and
     * feedAudio return true at their next call; then the audio sources stop, the threads are
     * joined, the encoders stop, the muxer stops and is released, and the encoders are released.
     * Each step is wrapped in runCatching, so one failure does not skip the rest.
     */
    override fun release() {
        // Captured before the state changes; threads and encoders were started only if recording
        // had begun, so joining and stopping are skipped otherwise.
        val wasRunning: Boolean = this.state == RecorderState.RECORDING || this.state == RecorderState.PAUSED
        this.state = RecorderState.STOPPED
        // Each record is stopped only if it is actually recording, but it is released in every
        // case.
        if (internalAudioEnabled) {
            val result: Result<Unit?> = runCatching {
                if (internalAudioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    internalAudioRecord?.stop()
                    ScreenRecorder.log(tag, AppHelper.decodeString("d99d614c48a510d93f39a780e66cfe93bd513fb934ffa2ddf74b3aa9a9226a96", "EC4E2843-2797-4A2C-A4F6-DDD32DE7637E"))
                } else {
                    log(tag, AppHelper.decodeString("0b1267376ea02fbb9b7999b4f2121bd6df5627956968e1474a7bd692046cd608", "9667B730-E5F6-4254-BA35-82DAFAEF5403"))
                }
            }
            result.exceptionOrNull()?.let {
                app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("35ccf29df64c429e468b55d21dcd6724face00ecf953da32cc70257233b85e36", "5A1E2BBB-7F4F-4C59-9467-67D1FA6C45F7"), it)
            }
            runCatching { internalAudioRecord?.release() }
                .exceptionOrNull()?.printStackTrace()
        }
        if (micEnabled) {
            val result: Result<Unit> = runCatching {
                if (micAudioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    micAudioRecord?.stop()
                    ScreenRecorder.log(tag, AppHelper.decodeString("cdddcfaf0a9f71b9a1d13ab31bc1b8d4dc640404c9a37af35d59aacb637bfe7d", "D70E2E2F-0286-41E7-94AC-9E259036373B"))
                } else {
                    ScreenRecorder.log(tag, AppHelper.decodeString("", ""))
                }
            }
            result.exceptionOrNull()?.let {
                app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("e9035c3f49b6b9feb050f59666b90ea1128c3c00c03db17e93370e44df4960ab", "F1BCE5B0-CEA2-4B8A-9085-AFEB2E1141CA"), it)
            }
            runCatching { micAudioRecord?.release() }
                .exceptionOrNull()?.printStackTrace()
        }
        // The joins wait for the worker threads to return before the encoders are stopped below.
        val videoJoinResult: Result<Unit> = runCatching {
            if (wasRunning) {
                videoThread?.join()
                ScreenRecorder.log(tag, AppHelper.decodeString("7d21d30a1f0b642e6697136149703673ca80cce82f8754a9aafe08fc7ec39851", "820CA103-C324-4BA3-9591-778E72BA3690"))
            }
        }
        videoJoinResult.exceptionOrNull()?.let {
            app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("0a421ea441a4024b59e529ea85d90f7e7a2430a5e23eaa3ca36aae1ae467c1bd", "51B4C046-E477-4EAC-8FB7-2EE87961B778"), it)
        }
        val audioJoinResult: Result<Unit> = runCatching {
            if (wasRunning) {
                audioThread?.join()
                ScreenRecorder.log(tag, AppHelper.decodeString("c46bc89d99d2c5f7f95fb9bfefc80e9e5356cf6fd4e527108bfa655ddc2dd526", "832FE0CF-A9BB-49E8-BA55-B4A371012452"))
            }
        }
        audioJoinResult.exceptionOrNull()?.let {
            app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("3fde6f99bd1a7929f93ac461c26c40a0899f83b83a3f5ae95a26fa8de88ca9b3", "DC78ACE9-94B1-4F27-B47E-95287DE8F421"), it)
        }
        val videoStopResult: Result<Unit> = runCatching {
            if (wasRunning) {
                videoEncoder?.stop()
                ScreenRecorder.log(tag, AppHelper.decodeString("37ccacd2b20fd6f95c26033d9a8bbf84f60d0a0578c0a406b17cca5fee48eb94", "DAFDB03C-E47B-4DF2-A7AE-42215FE4C9AB"))
            }
        }
        videoStopResult.exceptionOrNull()?.let {
            app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("932914f04034f570892b5a16b5f7a116f32df0981317d81d018af7a36c0db8da", "D4FEA2CA-3CF3-4600-94EC-60B81D9BB032"), it)
        }
        val audioStopResult: Result<Unit> = runCatching {
            if (wasRunning) {
                audioEncoder?.stop()
                ScreenRecorder.log(tag, AppHelper.decodeString("7d095035fb0cc5bb65359ac0ff2362db18570d94f4db6b53310e7b43d81791f2", "1C42305C-5526-4C41-96C6-593FB9435C02"))
            }
        }
        audioStopResult.exceptionOrNull()?.let {
            app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("3547c88f461104aaac95bbe5928778a8dd4e8a70964b3dfc97a8bf3c6a06fabd", "9F0450AF-D5E6-42A2-A49A-0776C0904E0B"), it)
        }
        // Held so that no worker write overlaps the shutdown; stop runs only if the muxer was
        // started, while release runs in every case.
        synchronized(this.muxerLock) {
            val muxerStopResult: Result<Unit> = runCatching {
                if (muxerStarted) {
                    muxer?.stop()
                    ScreenRecorder.log(tag, AppHelper.decodeString("e08676664eaf9c5ec0517da11bda33d913206f875ad388472426c91ca948821a", "62292F1F-9E4F-4966-B338-C7B94EAC9D5A"))
                }
            }
            muxerStopResult.exceptionOrNull()?.let {
                app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("a6e1b4082afa1638eafb155aa39c080ed67aa07896b8f4dc46c5bc4e8dbebea6", "0C0EF971-1A4D-4DB3-B936-FAD27D6AFA79"), it)
            }
            val muxerReleaseResult: Result<Unit> = runCatching {
                muxer?.release()
                ScreenRecorder.log(tag, AppHelper.decodeString("b2a8224b9c4ca1407f7f61827beea69f7a8859b90d55f8139c70d76af46d5fb2", "56B463D0-6878-4FF1-B9B3-5036F03F7D3A"))
            }
            muxerReleaseResult.exceptionOrNull()?.let {
                app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("92d9013126400b11e11157f07b7a7172c04d973093ddfae5f97ccd952ab5a842", "51EB5CEE-CC95-4ABA-BBDF-D3ECBF420BA8"), it)
            }
        }
        val videoReleaseResult: Result<Unit> = runCatching {
            videoEncoder?.release()
            ScreenRecorder.log(tag, AppHelper.decodeString("5584c58aee5999b7a891241589b8d2b9c7779d8475272afc09cabe2be1ab0b37", "2F4A1BBA-4736-44C1-AFFF-EA1753C6E570"))
        }
        videoReleaseResult.exceptionOrNull()?.let {
            app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("8341d6c97137a06d650a14b143d1a77514e048cb6665940d07952d46f5af29f4", "B40B33EA-23E5-4F77-8FA4-637B538A33DC"), it)
        }
        val audioReleaseResult: Result<Unit> = runCatching {
            audioEncoder?.release()
            ScreenRecorder.log(tag, AppHelper.decodeString("925969d996a1a25d9215a03d42c8bb999eb3b3a0f698c9b8d9f6b80e18cd8056", "97FCAA2A-C363-402C-ABE2-C0C595800265"))
        }
        audioReleaseResult.exceptionOrNull()?.let {
            app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("e55eb0bba3ff810f867f84a4ab031a14f905205c325910bcaa091010c53c35cd", "FA3E4F26-32E7-4EE1-B554-DE10BB927D3E"), it)
        }
        // With the threads cleared and the state STOPPED, start does nothing until prepare runs
        // again and recreates them.
        videoThread = null
        audioThread = null
    }

    /**
     * Called only under muxerLock from the two drains. It starts the muxer once the video track
     * exists and, when audio is on, the audio track too; with audio on and only the video track
     * added, it does nothing.
     */
    fun startMuxerIfReady() {
        if (muxerStarted) return
        if (videoTrackAdded && (!audioEnabled || audioTrackAdded)) {
            this.muxer!!.start()
            ScreenRecorder.log(tag, AppHelper.decodeString("998984b94afbba0613bd1aabf8f25a59cf5b55eb80a252baf39cd402f77ca01f", "48299A7B-9C11-4A60-89CF-69B3E66084BA"))
            muxerStarted = true
        }
    }

    /**
     * Reads one buffer of PCM and hands it to the audio encoder. Returns true when audio is off, a
     * needed record is missing, the recorder is stopped or the read fails, and false after a
     * successful read, whether or not the data was queued.
     */
    fun feedAudio(): Boolean {
        if (!audioEnabled) return true
        if (internalAudioEnabled && internalAudioRecord == null) return true
        if (micEnabled && micAudioRecord == null) return true
        if (state == RecorderState.STOPPED) return true
        var result: Int = -1
        var internalShorts: Int = 0
        var micShorts: Int = 0
        // Internal and mic audio are read separately, the mic is amplified and both are mixed into 16-bit little-endian PCM.
        if (internalAudioEnabled && micEnabled && internalAudioShorts != null &&
            micAudioShorts != null) {
            // The two reads run one after the other, each returning a count of shorts or a
            // negative error code.
            internalShorts = internalAudioRecord!!.read(internalAudioShorts!!, 0,
                internalAudioShorts!!.size)
            micShorts = micAudioRecord!!.read(micAudioShorts!!, 0, micAudioShorts!!.size)
            // The mic is boosted by 1.4 and clamped, so a sample of 30000 becomes 42000 and is cut
            // to 32767.
            for (i: Int in 0 until micShorts) {
                var sample: Int = (micAudioShorts!![i] * 1.4f).toInt()
                if (sample > 32767) sample = 32767
                if (sample < -32768) sample = -32768
                micAudioShorts!![i] = sample.toShort()
            }
            // Only the bytes covered by both reads are queued: 1000 internal and 800 mic shorts
            // give 1600 bytes, though the mixed array holds 2000. A negative count from either
            // read makes this negative, and it is reported as a read error below.
            result = minOf(internalShorts, micShorts) * 2
            val mixedShorts: ShortArray = internalAudioShorts!!
            val micShortsArray: ShortArray = micAudioShorts!!
            val totalShorts: Int = maxOf(internalShorts, micShorts)
            val outputBytes: ByteArray = if (totalShorts >= 0) {
                val bytes: ByteArray = ByteArray(totalShorts * 2)
                for (i: Int in 0 until totalShorts) {
                    // Beyond the count read from one source, the other source's sample is used
                    // alone; otherwise the two are added, and the sum is then clamped to the
                    // 16-bit range.
                    var sample: Int = when {
                        i > internalShorts -> micShortsArray[i].toInt()
                        i > micShorts -> mixedShorts[i].toInt()
                        else -> mixedShorts[i] + micShortsArray[i]
                    }
                    if (sample > 32767) sample = 32767
                    if (sample < -32768) sample = -32768
                    // Little-endian order: -2 is written as low byte 0xFE, then high byte 0xFF.
                    bytes[i * 2] = (sample and 255).toByte()
                    bytes[i * 2 + 1] = (sample shr 8 and 255).toByte()
                }
                bytes
            } else {
                ByteArray(0)
            }
            mixedAudioBytes = outputBytes
        } else if (mixedAudioBytes != null) {
            // With one source, bytes go straight into the shared buffer, and the byte count
            // returned by read is the amount to queue.
            result = if (internalAudioEnabled) internalAudioRecord!!.read(mixedAudioBytes!!, 0, mixedAudioBytes!!.size) else
                micAudioRecord!!.read(mixedAudioBytes!!, 0, mixedAudioBytes!!.size)
        }
        if (result < 0) {
            val errorMessage: String = buildString {
                append("read error ")
                append(result)
                append(", shorts internal: ")
                append(internalShorts)
                append(", shorts mic: ")
                append(micShorts)
            }
            ScreenRecorder.log(tag, errorMessage)
            return true
        } else {
            // Audio read while paused is dropped, as the video frames are
            if (mixedAudioBytes != null && state != RecorderState.PAUSED) {
                // A failure while queueing is reported and swallowed, so the caller still gets
                // false.
                runCatching { queueAudioData(result, mixedAudioBytes!!) }
                    .exceptionOrNull()?.let {
                        app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("4e3d58076e809a73fbee35ff3a327c0ab1213539d8e0f0aeebf8c5a186e96cd1", "7FE25E61-5BB9-4284-909B-84C3B6F97E1E"), it)
                    }
                return false
            } else {
                return false
            }
        }
    }

    /**
     * Handles at most one output buffer per call, waiting up to 500 microseconds for it. Returns
     * true when the encoder is missing, the recorder is stopped or the buffer carries the
     * end-of-stream flag, and false otherwise, including while it waits for the muxer.
     */
    fun drainVideoEncoder(): Boolean {
        if (videoEncoder == null) return true
        if (state == RecorderState.STOPPED) return true
        // Once the video track is added but the muxer still waits for the audio track, output is
        // left in the encoder instead of being dequeued.
        if (!muxerStarted && videoTrackAdded) return false
        if (syncFrameRequested) {
            runCatching {
                val syncParams: Bundle = Bundle()
                syncParams.putInt(AppHelper.decodeString("", ""), 0)
                videoEncoder!!.setParameters(syncParams)
                ScreenRecorder.log(tag, AppHelper.decodeString("bb1ac42b0c648062c0a974bc783707b0622c9a2b9c1670730db1605064a9b04e", "46C41668-B7A7-48E8-AB5F-B9FBCA076AA1"))
            }.exceptionOrNull()?.printStackTrace()
            // Cleared even if setParameters threw, so the request is made only once per resume.
            syncFrameRequested = false
        }
        val bufferResult: Result<Int> = runCatching {
            videoEncoder!!.dequeueOutputBuffer(bufferInfo, 500L)
        }
        val exception: Throwable? = bufferResult.exceptionOrNull()
        exception?.printStackTrace()
        // A dequeue that throws is printed and treated as no output this time.
        val bufferIndex: Int = bufferResult.getOrNull() ?: return false
        // The format arrives before any encoded frame, so the track is added here, and the muxer
        // may start in the same step.
        if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            synchronized(muxerLock) {
                videoTrackIndex = muxer!!.addTrack(videoEncoder!!.outputFormat)
                ScreenRecorder.log(tag, "mediaMuxer addTrack, video outputFormat: ${videoEncoder!!.outputFormat}, video track index: $videoTrackIndex")
                videoTrackAdded = true
                startMuxerIfReady()
            }
        }
        if (!muxerStarted) return false
        if (bufferIndex >= 0) {
            val currentBeginTimestamp: Long? = videoBeginTimestamp
            // Frames with a zero timestamp do not set the base, so the first positive timestamp
            // becomes time zero.
            if (currentBeginTimestamp == null) {
                if (bufferInfo.presentationTimeUs > 0) {
                    videoBeginTimestamp = bufferInfo.presentationTimeUs
                    ScreenRecorder.log(tag, "videoBeginTimestamp: " + bufferInfo.presentationTimeUs)
                }
            }
            val outputBuffer: ByteBuffer? = videoEncoder!!.getOutputBuffer(bufferIndex)
            val bufferData: ByteArray = ByteArray(bufferInfo.size)
            // The bytes are copied out of the codec buffer, and this copy is what reaches the
            // muxer.
            outputBuffer!!.get(bufferData)
            // Timestamps are shifted by the first frame's timestamp and the total paused time.
            if (state == RecorderState.RECORDING) {
                val beginTimestamp: Long? = videoBeginTimestamp
                if (beginTimestamp != null) {
                    val timestampValue: Long = beginTimestamp.toLong()
                    val presentationTime: Long = bufferInfo.presentationTimeUs
                    if (presentationTime - timestampValue - totalPauseTime <= 0) {
                        ScreenRecorder.log(tag, "discard video frame, timestamp: $presentationTime, beginTimestamp: $timestampValue, hasPauseTime: $totalPauseTime")
                    } else {
                        ScreenRecorder.log(tag, "writeSampleData video buffer info timestamp: $presentationTime, beginTimestamp: $timestampValue, hasPauseTime: $totalPauseTime")
                    }
                    // For example, a base of 1,000,000, a paused time of 2,000,000 and a frame at
                    // 5,000,000 give 2,000,000 in the file.
                    bufferInfo.presentationTimeUs -= timestampValue + totalPauseTime
                }
                val flags: Int = bufferInfo.flags
                val configFlag: Int = bufferInfo.flags and 2
                ScreenRecorder.log(tag, "writeSampleData video buffer info: $flags, $configFlag")
                // Codec-config buffers are not written, since their data already travels in the
                // format given to addTrack.
                if (videoTrackIndex >= 0 && (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    synchronized(muxerLock) {
                        muxer!!.writeSampleData(videoTrackIndex, ByteBuffer.wrap(bufferData), bufferInfo)
                        ScreenRecorder.log(tag, "writeSampleData video buffer info: ${bufferInfo.size}, ${bufferInfo.presentationTimeUs}")
                    }
                }
            } else {
                // While paused, frames are still dequeued and released but never written, leaving
                // a gap that totalPauseTime later closes.
                ScreenRecorder.log(tag, AppHelper.decodeString("7002c17bca9016ba31af4a24288f29bb2dec704e5dc886da09a6b444dc5bc254", "844481BB-4747-41D3-9D38-B431321D355E"))
            }
            // The buffer is released without rendering in both branches, so the encoder gets it
            // back.
            videoEncoder!!.releaseOutputBuffer(bufferIndex, false)
        }
        return (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
    }

    /**
     * Splits the bytes across as many encoder input buffers as needed and drains output after each
     * one. If no input buffer is free within 500 microseconds, it drains once and returns, and the
     * rest of this read is not queued.
     */
    fun queueAudioData(bytesRead: Int, audioData: ByteArray) {
        if (audioEncoder == null) return
        var dataOffset: Int = 0
        var remainingBytes: Int = bytesRead
        while (remainingBytes > 0) {
            val inputBufferIndex: Int = audioEncoder!!.dequeueInputBuffer(500L)
            if (inputBufferIndex < 0) {
                drainAudioEncoder()
                return
            }
            val inputBuffer: ByteBuffer? = audioEncoder!!.getInputBuffer(inputBufferIndex)
            if (inputBuffer != null) {
                (inputBuffer as Buffer).clear()
                // Each chunk is the buffer's capacity or the remainder, whichever is smaller.
                var copySize: Int = inputBuffer.capacity()
                if (remainingBytes <= copySize) {
                    copySize = remainingBytes
                }
                remainingBytes -= copySize
                inputBuffer.put(audioData, dataOffset, copySize)
                dataOffset += copySize
                // The chunk carries the timestamp computed from the bytes queued before it.
                audioEncoder!!.queueInputBuffer(inputBufferIndex, 0, copySize, audioTimestampUs, 0)
                audioSampleCount += copySize.toLong()
                // Bytes are halved into 16-bit mono samples and turned into microseconds at 44100
                // Hz: after 88200 bytes, 44100 samples give 1,000,000.
                val totalDuration: Long = (audioSampleCount / 2) * 1000000
                audioTimestampUs = totalDuration / 44100
                drainAudioEncoder()
            }
        }
    }

    /**
     * Pulls encoded audio until the encoder reports nothing ready within 500 microseconds, adding
     * the audio track when the format arrives and writing the other buffers to the muxer.
     */
    fun drainAudioEncoder() {
        if (audioEncoder == null || muxer == null) return
        // With the audio track added but the muxer waiting for video, output is left in the
        // encoder.
        if (!muxerStarted && audioTrackAdded) return
        while (true) {
            val audioBufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()
            val outputBufferIndex: Int = audioEncoder!!.dequeueOutputBuffer(audioBufferInfo, 500L)
            if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                synchronized(muxerLock) {
                    audioTrackIndex = muxer!!.addTrack(audioEncoder!!.outputFormat)
                    ScreenRecorder.log(tag, "mediaMuxer addTrack, audio outputFormat: ${audioEncoder!!.outputFormat}, audio track index: $audioTrackIndex")
                    audioTrackAdded = true
                    startMuxerIfReady()
                    // If the video track has not been added yet, the loop stops right after the
                    // audio track is added.
                    if (!muxerStarted) return
                }
            } else {
                if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) return
                val outputBuffer: ByteBuffer? = audioEncoder!!.getOutputBuffer(outputBufferIndex)
                ScreenRecorder.log(tag, "writeSampleData audio buffer info: " + (audioBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG))
                ScreenRecorder.log(tag, "writeSampleData audio buffer info: ${audioBufferInfo.size}, ${audioBufferInfo.presentationTimeUs}")
                // Codec-config buffers are skipped as in the video drain, except that a zero-size
                // buffer is still written.
                if (audioTrackIndex >= 0 && ((audioBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 || audioBufferInfo.size == 0)) {
                    synchronized(muxerLock) {
                        muxer!!.writeSampleData(audioTrackIndex, outputBuffer!!, audioBufferInfo)
                    }
                }
                audioEncoder!!.releaseOutputBuffer(outputBufferIndex, false)
            }
        }
    }

    /**
     * Records, in nanoseconds, when the pause began; reset later turns the difference into paused
     * microseconds.
     */
    override fun pause() {
        if (this.state != RecorderState.RECORDING) return
        pauseStartTime = SystemClock.elapsedRealtimeNanos()
        ScreenRecorder.log(tag, "pause begin time: $pauseStartTime")
        state = RecorderState.PAUSED
    }

    /**
     * Runs only from PREPARED; each check throws IllegalStateException if prepare did not build
     * what the enabled sources need.
     */
    override fun start() {
        if (this.state != RecorderState.PREPARED) return
        check(videoThread != null) {
            AppHelper.decodeString("4eefb5c12251727fbe9b85964fafa0edda9d2052f3f7bf1bff8eac4f1e32f0d8", "3AD88360-D11F-4437-966F-FBB0E2ECE8E0")
        }
        check(!audioEnabled || audioThread != null) {
            AppHelper.decodeString("fcf9892f73d32e8651ef89f6711fa38c87e6f05160fda402fd02aef4b6fa1ce4", "83A4DE03-D427-4010-9411-37D48DB46E2B")
        }
        check(videoEncoder != null) {
            AppHelper.decodeString("825f8ec1a755512a2fcdc62b9372d24fbe0a6f7649f89156f5e100ad0e336a29", "F9915FE4-E8A8-4C80-A67B-085E32D4A580")
        }
        check(!audioEnabled || audioEncoder != null) {
            AppHelper.decodeString("d9573577c119e938d689c3fe6b77b4f92fcde4ac90d599a5d0d5e71a0921a1e6", "403C7D7A-E37F-4411-A8F1-2AE169514533")
        }
        check(!internalAudioEnabled || internalAudioRecord != null) {
            AppHelper.decodeString("2ae22690cc0416fb2a31b30dd4d1a0a4c7c7bd18b541bb7f120fab551d7ce56b", "A4B2103B-E2C3-442B-4FAD-F7E91DD3D5D7")
        }
        check(!micEnabled || micAudioRecord != null) {
            AppHelper.decodeString("9f6e12f2f45a3746e44760c281fa1101fa2fa24242a57e42e4d8deace60b6374", "FD9F77C2-6361-49C3-AA6E-90D884B8DED8")
        }
        // The state becomes RECORDING before the encoders and threads start, so the first
        // drainVideoEncoder call already treats frames as recordable.
        this.state = RecorderState.RECORDING
        videoEncoder!!.start()
        ScreenRecorder.log(tag, AppHelper.decodeString("0e6e9ab7888358173a01031109dceba19ef32d9a4eda433d5c445003dd9105c9", "D450EB99-D19F-4EC0-B2CB-28BEA2FDF46B"))
        // The audio records start before the audio encoder and the audio thread, so the first read
        // has a running source.
        if (audioEnabled) {
            if (internalAudioEnabled) {
                internalAudioRecord?.startRecording()
            }
            if (micEnabled) {
                micAudioRecord?.startRecording()
            }
            audioEncoder?.start()
            ScreenRecorder.log(tag, AppHelper.decodeString("ec9b2b506f5c050c5be0a59c54af18961512e781802718b02136b5592c5b131e", "4D8FEB26-D164-4249-A95F-2AA94BB5F45B"))
        }
        videoThread?.start()
        if (audioEnabled) {
            audioThread?.start()
        }
    }
}
