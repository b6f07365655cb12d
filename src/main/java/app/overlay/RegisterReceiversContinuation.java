package app.overlay;

import android.content.Intent;
import android.content.IntentFilter;

import app.accessibility.util.AppHelper;
import app.ads.AdLoaderPool;
import app.callback.BooleanCallback;
import app.compat.ReceiverRegistrar;
import app.coroutine2.CoroutineSingletons;
import app.coroutines.context.Continuation2;
import app.coroutines.internal.SuspendLambda;
import app.registry.AppServices;
import runtime.ResultCallbacks;
import runtime.Unit;
import app.util3.CommonUtils;
import touch.assistivetouch.easytouch.services.KeepAliveService;

/**
 * Coroutine body that registers the service's configuration and screen listeners. Each
 * registration fails on its own, so one failure does not stop the next.
 */
public final class RegisterReceiversContinuation extends SuspendLambda
        implements BooleanCallback {
    public final KeepAliveService service;

    public RegisterReceiversContinuation(KeepAliveService service,
                                         Continuation2 continuation) {
        // Arity 1 means invoke takes only the continuation.
        super(1, continuation);
        this.service = service;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation) {
        return new RegisterReceiversContinuation(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Every invoke builds a fresh instance through create and runs it at once.
        RegisterReceiversContinuation continuation = (RegisterReceiversContinuation) create((Continuation2) obj);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        KeepAliveService activeBetweenService = service;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it resumed with is a failure, before any registration happens.
        CommonUtils.throwOnFailure(obj);
        KeepAliveService user = activeBetweenService;
        Object systemService;

        // A failure becomes a result value, is reported under its own tag, and execution goes on.
        try {
            ReceiverRegistrar.registerReceiverCompat(user, user.positionListener,
                    new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
            systemService = unit;
        } catch (Throwable th) {
            systemService = CommonUtils.createFailure(th);
        }
        Throwable exceptionOrNull = ResultCallbacks.exceptionOrNull(systemService);
        if (exceptionOrNull != null) {
            AppHelper.reportException("kasoc", exceptionOrNull);
        }

        user = activeBetweenService;
        try {
            ModernListener l = user.secondaryListener;
            // One filter covers screen off, screen on and user present, so the secondary listener
            // receives all three.
            IntentFilter i = new IntentFilter();
            i.addAction(Intent.ACTION_SCREEN_OFF);
            i.addAction(Intent.ACTION_SCREEN_ON);
            i.addAction(Intent.ACTION_USER_PRESENT);
            ReceiverRegistrar.registerReceiverCompat(user, l, i);

            systemService = unit;
        } catch (Throwable th) {
            systemService = CommonUtils.createFailure(th);
        }

        Throwable exceptionOrNull2 = ResultCallbacks.exceptionOrNull(systemService);
        if (exceptionOrNull2 != null) {
            AppHelper.reportException("kasslr", exceptionOrNull2);
        }

        KeepAliveService u = activeBetweenService;
        AdLoaderPool p = u.stateHolder;
        // This step sits outside any try, so its exceptions propagate. The unregister continuation
        // reads appState back to release it.
        u.appState = AppServices.registerScreenReceiver(u, p);
        return unit;
    }
}
