package screenrecord

import android.media.ImageReader
import app.bridge.DispatchHolder
import app.cleanup.EventCollector
import kotlinx.coroutines.flow.flow

// Reads one frame from the reader and hands it to the holder's collector.
fun frameReaderFlow(reader: ImageReader, holder: DispatchHolder): suspend () -> Unit = {
    flow {
        emit(ScreenRecorder.acquireCoverBitmap(reader))
    }.collect(EventCollector(holder, 4))
}
