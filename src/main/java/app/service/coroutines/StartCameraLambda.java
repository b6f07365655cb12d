/*
 * Suspend lambda that opens the still-image camera from the stored context and reports any failure
 * rather than letting it escape the coroutine.
 */
package app.service.coroutines;

import android.content.Context;
import android.content.Intent;

import app.util3.CommonUtils;

import app.accessibility.util.AppHelper;

public final class StartCameraLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final Context context;

    public StartCameraLambda(Context context, kotlin.coroutines.Continuation continuation) {
        super(1, continuation);
        this.context = context;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new StartCameraLambda(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        StartCameraLambda lambda = (StartCameraLambda) create((kotlin.coroutines.Continuation) obj);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke runs the body on a fresh instance and returns Unit; the body has no suspension
        // points, so it completes within this call.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        try {
            Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed when the context is not
            // an Activity.
            intent.setFlags(268435456);
            this.context.startActivity(intent);
        } catch (Exception e) {
            // Any exception, such as no app handling the action, is reported under the tag
            // "ffuoc", and the lambda still returns Unit.
            AppHelper.reportException("ffuoc", e);
        }
        return kotlin.Unit.INSTANCE;
    }
}
