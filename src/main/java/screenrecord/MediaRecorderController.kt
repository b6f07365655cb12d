package screenrecord

import android.media.MediaRecorder
import android.os.Build
import android.view.Surface
import java.io.FileDescriptor

/**
 * The recorder for the screen with no sound or with the microphone: MediaRecorder encodes what
 * the virtual display draws into its surface. Recordings with the device's own sound go through
 * [ScreenRecorder2] instead. The setter names follow [Recorder]: setOrientation takes the frame
 * rate and setOutputFormat the bit rate.
 */
class MediaRecorderController : Recorder {
    var videoWidth = 480
    var videoHeight = 640
    var frameRate = 20
    var bitRate = 500000
    var state = RecorderState.IDLE

    private var micEnabled = false
    private var outputPath: String? = null
    private var outputFileDescriptor: FileDescriptor? = null
    private var mediaRecorder: MediaRecorder? = null

    override fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

    override fun setOrientation(i: Int) {
        frameRate = i
    }

    override fun setOutputFormat(i: Int) {
        bitRate = i
    }

    override fun setOutputFile(fileDescriptor: FileDescriptor?) {
        outputFileDescriptor = fileDescriptor
    }

    override fun setOutputPath(str: String?) {
        outputPath = str
    }

    override fun setAudioEnabled(z: Boolean) {
        micEnabled = z
    }

    /** The device's own sound cannot be taken by MediaRecorder; nothing to set here. */
    override fun setMuted(z: Boolean) {
    }

    override fun prepare() {
        @Suppress("DEPRECATION")
        val recorder = MediaRecorder()
        if (micEnabled) recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        val fd = outputFileDescriptor
        if (fd != null) recorder.setOutputFile(fd) else recorder.setOutputFile(outputPath)
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        if (micEnabled) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setAudioSamplingRate(44100)
            recorder.setAudioEncodingBitRate(96000)
        }
        recorder.setVideoSize(videoWidth, videoHeight)
        recorder.setVideoFrameRate(frameRate)
        recorder.setVideoEncodingBitRate(bitRate)
        recorder.prepare()
        mediaRecorder = recorder
        state = RecorderState.PREPARED
    }

    override fun getSurface(): Surface? = mediaRecorder?.surface

    override fun start() {
        if (state != RecorderState.PREPARED) return
        mediaRecorder?.start()
        state = RecorderState.RECORDING
    }

    override fun pause() {
        if (state != RecorderState.RECORDING || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
        mediaRecorder?.pause()
        state = RecorderState.PAUSED
    }

    /** Resumes a paused recording, as [ScreenRecorder2.reset] does. */
    override fun reset() {
        if (state != RecorderState.PAUSED || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
        mediaRecorder?.resume()
        state = RecorderState.RECORDING
    }

    override fun release() {
        val wasRunning = state == RecorderState.RECORDING || state == RecorderState.PAUSED
        state = RecorderState.STOPPED
        if (wasRunning) {
            runCatching { mediaRecorder?.stop() }.exceptionOrNull()?.printStackTrace()
        }
        runCatching { mediaRecorder?.release() }.exceptionOrNull()?.printStackTrace()
        mediaRecorder = null
    }
}
