/*
 * Reacts to a MediaProjection stopping, with the behaviour chosen by the variant number given at
 * construction. Only variant 1 does more than the base callback. While ScreenRecorder reports a
 * recording, it logs the stop. Unless the recording began less than 500 ms earlier, it then asks
 * the service behind ScreenRecorder.recorderHolder to stop recording.
 */
package screenrecord;

import app.text.AppHelper;
import app.ui.listeners.MultiCallbackHolder;

import android.media.projection.MediaProjection;

import touch.assistivetouch.easytouch.services.ScreenRecordService;

public final class ProjectionStopCallback extends MediaProjection.Callback {
    public final int variant;

    public ProjectionStopCallback(int i) {
        this.variant = i;
    }

    @Override
    public final void onStop() {
        switch (variant) {
            case 1:
                super.onStop();
                if (ScreenRecorder.isRecording) {
                    String tag = AppHelper.decodeString("", "");
                    String message = AppHelper.decodeString("", "");
                    ScreenRecorder.INSTANCE.getClass();
                    ScreenRecorder.log(tag, message);
                    // a stop right after the start is only logged
                    if (System.currentTimeMillis() - ScreenRecorder.startTime < 500) {
                        // Example: with startTime 10000 and a stop at 10300 ms the gap is 300 <
                        // 500, so this branch only logs and returns.
                        ScreenRecorder.log(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
                        return;
                    }
                    // With no holder set, the stop is logged but nothing is stopped.
                    MultiCallbackHolder multiCallbackHolder = ScreenRecorder.recorderHolder;
                    if (multiCallbackHolder != null) {
                        String stopMessage = AppHelper.decodeString("", "");
                        ScreenRecordService.stopRecording((ScreenRecordService) multiCallbackHolder.target, stopMessage, false, true);
                        return;
                    }
                }
                return;
            default:
                super.onStop();
                return;
        }
    }
}
