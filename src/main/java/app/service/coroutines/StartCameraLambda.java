package app.service.coroutines;

import android.content.Context;
import android.content.Intent;

import app.util3.CommonUtils;

import app.accessibility.util.AppHelper;

public final class StartCameraLambda extends w7.g_2 implements D7.l_2 {
    public final Context context;

    public StartCameraLambda(Context context, u7.d_2 continuation) {
        super(1, continuation);
        this.context = context;
    }

    @Override
    public final u7.d_2 create(u7.d_2 continuation) {
        return new StartCameraLambda(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        StartCameraLambda lambda = (StartCameraLambda) create((u7.d_2) obj);
        p7.k_2 unit = p7.k_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v7.a_2 coroutineSuspended = v7.a_2.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(result);
        try {
            Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
            intent.setFlags(268435456);
            this.context.startActivity(intent);
        } catch (Exception e) {
            AppHelper.reportException("ffuoc", e);
        }
        return p7.k_2.a;
    }
}
