package screenrecord

/**
 * The two threads of [ScreenRecorder2]: kind 0 drains the video encoder into the muxer, kind 1
 * reads the audio sources into the audio encoder. Each runs until the recorder stops.
 */
class RecorderWorker(private val recorder: ScreenRecorder2, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            while (!recorder.drainVideoEncoder()) {
            }
        } else {
            while (!recorder.feedAudio()) {
            }
        }
    }
}
