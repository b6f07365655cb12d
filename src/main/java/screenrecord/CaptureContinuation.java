/*
 * Holds the state of a suspended acquireCoverBitmap call on the recorder: the image reader, the
 * last result and a label. On resume it stores the result, sets the sign bit of label while
 * keeping its low bits, and calls acquireCoverBitmap again with itself.
 */
package screenrecord;

import android.media.ImageReader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CaptureContinuation extends ContinuationImpl {
    public ImageReader reader;
    public Object result;
    public int label;
    public final ScreenRecorder recorder;

    public CaptureContinuation(ScreenRecorder screenRecorder, ContinuationImpl completion) {
        super(completion);
        this.recorder = screenRecorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.recorder.acquireCoverBitmap(this.reader, this);
    }
}
