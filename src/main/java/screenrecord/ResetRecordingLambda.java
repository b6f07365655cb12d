/*
 * A coroutine body that marks screen recording as finished by clearing ScreenRecorder's static
 * isRecording and isCapturing flags. It never suspends and returns Unit once both flags are false.
 */
package screenrecord;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;

public final class ResetRecordingLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public ResetRecordingLambda(int i, Continuation completion) {
        super(i, completion);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The scope argument is ignored; each invocation builds a fresh instance of arity 2 tied
        // to the given completion.
        return new ResetRecordingLambda(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ResetRecordingLambda) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so neither flag changes in that
        // case.
        ResultKt.throwOnFailure(obj);
        ScreenRecorder.isRecording = false;
        ScreenRecorder.isCapturing = false;
        return Unit.INSTANCE;
    }
}
