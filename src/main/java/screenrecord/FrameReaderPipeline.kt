package screenrecord

import android.media.ImageReader
import app.flow.FrameResultCollector
import app.ui.listeners.MultiCallbackHolder
import kotlinx.coroutines.flow.flow

// Reads one frame from the reader and passes it on to the callback and the callback holder.
fun frameReaderPipeline(
    reader: ImageReader,
    callback: ProjectionStopCallback,
    someCallback: MultiCallbackHolder
): suspend () -> Unit = {
    flow {
        emit(ScreenRecorder.acquireCoverBitmap(reader))
    }.collect(FrameResultCollector(1, callback, someCallback))
}
