package screenrecord

import android.content.Context
import app.cleanup.EventCollector
import kotlinx.coroutines.flow.flow

internal class CoverCollectorCoroutine(private val callback: ((RecodeResult) -> Unit)?, private val context: Context) {
    suspend fun run() {

        ScreenRecorder.stopRecording()
        ScreenRecorder.startTime = 0L

        flow<Boolean> { VideoCoverFlow(callback)(this) }.collect(EventCollector(context, 5))
    }
}
