/*
 * Starts the frame reader flow for an ImageReader and dispatch holder when the first frame
 * arrives. The static ScreenRecorder.isPaused flag is the gate: once it is set here, later frames
 * start no new flow until other code clears it.
 */
package screenrecord;

import app.bridge.DispatchHolder;
import app.coroutine.CoroutineLauncher;
import app.text.AppHelper;

import android.media.ImageReader;

public final class ReaderFrameListener implements ImageReader.OnImageAvailableListener {
    public final DispatchHolder listener;

    public ReaderFrameListener(DispatchHolder dispatchHolder) {
        this.listener = dispatchHolder;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        AppHelper.decodeString("", "");
        // start the frame reader only once
        if (!ScreenRecorder.isPaused) {
            ScreenRecorder.isPaused = true;
            CoroutineLauncher.launchAsync(FrameReaderFlowKt.frameReaderFlow(imageReader, this.listener));
        }
    }
}
