package app.flow

import android.graphics.Bitmap
import android.media.projection.MediaProjection
import app.ui.listeners.MultiCallbackHolder
import kotlinx.coroutines.flow.FlowCollector
import screenrecord.ScreenRecorder

/**
 * Takes the frame read while a recording runs (a screenshot during recording): the one-off
 * projection callback comes off again and the frame goes to the holder's callback, which saves it.
 */
class FrameResultCollector(
    val kind: Int,
    val callback: MediaProjection.Callback,
    val holder: MultiCallbackHolder
) : FlowCollector<Bitmap?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Bitmap?) {
        ScreenRecorder.mediaProjection?.unregisterCallback(callback)
        if (value != null) {
            (holder.target as? (Any?) -> Any?)?.invoke(value)
        }
    }
}
