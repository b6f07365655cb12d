/*
 * Reacts to frames arriving on an ImageReader by launching the frame reader pipeline for that
 * reader, the stop callback and the service holder. The static ScreenRecorder.isMuted flag gates
 * the launch and is shared by every instance of this listener. Once it is set, no later frame
 * starts anything until other code clears it.
 */
package screenrecord;

import app.coroutine.CoroutineLauncher;
import app.text.AppHelper;
import app.ui.listeners.MultiCallbackHolder;

import android.media.ImageReader;

public final class CaptureFrameListener implements ImageReader.OnImageAvailableListener {
    public final ProjectionStopCallback callback;
    public final MultiCallbackHolder service;

    public CaptureFrameListener(ProjectionStopCallback projectionStopCallback, MultiCallbackHolder multiCallbackHolder) {
        this.callback = projectionStopCallback;
        this.service = multiCallbackHolder;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        // start the frame pipeline only once
        if (!ScreenRecorder.isMuted) {
            ScreenRecorder.isMuted = true;
            CoroutineLauncher.launchAsync(FrameReaderPipelineKt.frameReaderPipeline(imageReader, this.callback, this.service));
        }
    }
}
