/*
 * Coroutine body that reads the install referrer string from a referrer client and hands it to
 * AnalyticsHelper to be saved with the given context. invoke builds a fresh task through create
 * and runs invokeSuspend directly. invokeSuspend never suspends, and any error while reading or
 * saving is caught and printed instead of propagating.
 */
package app.analytics2;

import functions.Function2;

import scope.CoroutineScope;

import android.content.Context;
import android.os.Bundle;

import app.coroutine2.CoroutineSingletons;
import app.coroutines.context.Continuation2;
import app.handler.ReferrerClientWrapper;
import app.util3.CommonUtils;
import runtime.Unit;
import lambdas.SuspendLambda;

public final class InstallReferrerTask extends SuspendLambda implements Function2 {

    public final ReferrerClientWrapper $referrerSource;
    public final Context $context;

    public InstallReferrerTask(ReferrerClientWrapper referrerClientWrapper, Context context, Continuation2 continuation) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, continuation);
        this.$referrerSource = referrerClientWrapper;
        this.$context = context;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new InstallReferrerTask(this.$referrerSource, this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        InstallReferrerTask functionImpl = (InstallReferrerTask) create((CoroutineScope) obj, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded, so Unit is returned whether or not the
        // referrer read succeeded.
        functionImpl.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(obj);
        try {
            ReferrerClientWrapper referrerClientWrapper = this.$referrerSource;
            String install_referrer = ((Bundle) referrerClientWrapper.getReferrerDetails().bundle).getString("install_referrer");
            Context context = this.$context;
            // A missing referrer key is saved as an empty string rather than null.
            AnalyticsHelper.INSTANCE.saveUserId(context, install_referrer == null ? "" : install_referrer);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
