/*
 * Static holder for screen-recording status shared across the process: a LiveData for observers, a
 * boolean flag and the current service reference.
 */
package app.receiver;

import androidx.lifecycle.MutableLiveData;

import touch.assistivetouch.easytouch.services.ScreenRecordService;

public abstract class ScreenRecordState {
    public static final MutableLiveData recordingState = new MutableLiveData();
    public static boolean isRecording = false;
    public static ScreenRecordService service = null;

}
