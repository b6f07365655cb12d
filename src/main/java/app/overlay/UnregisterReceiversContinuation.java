package app.overlay;

import app.callback.BooleanCallback;
import app.coroutine2.CoroutineSingletons;
import app.coroutines.context.Continuation2;
import app.coroutines.internal.SuspendLambda;
import app.receiver.LifecycleReceiver;
import app.registry.AppServices;
import runtime.ResultCallbacks;
import runtime.Unit;
import app.util3.CommonUtils;
import touch.assistivetouch.easytouch.services.KeepAliveService;

/**
 * Releases the two listeners and the screen receiver that the register continuation set up, in the
 * same order.
 */
public final class UnregisterReceiversContinuation extends SuspendLambda
        implements BooleanCallback {
    public final KeepAliveService service;

    public UnregisterReceiversContinuation(KeepAliveService service,
                                           Continuation2 continuation) {
        super(1, continuation);
        this.service = service;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation) {
        return new UnregisterReceiversContinuation(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        UnregisterReceiversContinuation continuation = (UnregisterReceiversContinuation) create((Continuation2) obj);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        Unit unit = Unit.INSTANCE;
        KeepAliveService activeBetweenInternal = service;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(obj);
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. It is caught so the later steps still run.
            activeBetweenInternal.unregisterReceiver(activeBetweenInternal.positionListener);
            result = unit;
        } catch (Throwable th) {
            result = CommonUtils.createFailure(th);
        }
        Throwable exceptionOrNull = ResultCallbacks.exceptionOrNull(result);
        if (exceptionOrNull != null) {
            // Failures here are only printed, not reported.
            exceptionOrNull.printStackTrace();
        }
        try {
            activeBetweenInternal.unregisterReceiver(activeBetweenInternal.secondaryListener);
            result = unit;
        } catch (Throwable th2) {
            result = CommonUtils.createFailure(th2);
        }
        Throwable exceptionOrNull2 = ResultCallbacks.exceptionOrNull(result);
        if (exceptionOrNull2 != null) {
            exceptionOrNull2.printStackTrace();
        }
        LifecycleReceiver lifecycleReceiver = activeBetweenInternal.appState;
        // appState is null when no screen receiver was stored, and the release is then skipped.
        if (lifecycleReceiver != null) {
            AppServices.unregisterScreenReceiver(activeBetweenInternal, lifecycleReceiver);
        }
        return unit;
    }
}
