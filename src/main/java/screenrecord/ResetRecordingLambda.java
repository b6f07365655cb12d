package screenrecord;

import app.coroutine2.CoroutineSingletons;
import app.coroutines.context.Continuation2;
import app.coroutines.functions.Function2;
import app.coroutines.internal.SuspendLambda;
import app.coroutines.scope.CoroutineScope;
import runtime.Unit;
import app.util3.CommonUtils;

public final class ResetRecordingLambda extends SuspendLambda implements Function2 {
    public ResetRecordingLambda(int i, Continuation2 completion) {
        super(i, completion);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        return new ResetRecordingLambda(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ResetRecordingLambda) create(coroutineScope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(obj);
        ScreenRecorder.isRecording = false;
        ScreenRecorder.isCapturing = false;
        return Unit.INSTANCE;
    }
}
