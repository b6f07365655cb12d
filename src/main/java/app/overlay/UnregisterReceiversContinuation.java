/*
 * Kotlin suspend lambda that undoes the KeepAliveService's receiver registrations: it unregisters
 * the position listener, then the secondary listener, then the screen receiver held in appState.
 * Each of the first two runs in its own try, so one failing still lets the rest run. There is no
 * suspension point, so the body finishes in one call.
 */
package app.overlay;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.receiver.LifecycleReceiver;
import app.registry.AppServices;
import kotlin.Unit;
import touch.assistivetouch.easytouch.services.KeepAliveService;

public final class UnregisterReceiversContinuation extends SuspendLambda
        implements Function1<Object, Object> {
    public final KeepAliveService service;

    public UnregisterReceiversContinuation(KeepAliveService service,
                                           Continuation continuation) {
        super(1, continuation);
        this.service = service;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Each create returns a fresh instance bound to the same service with the new
        // continuation.
        return new UnregisterReceiversContinuation(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // invoke builds a new instance and runs its body directly, always returning Unit.
        UnregisterReceiversContinuation continuation = (UnregisterReceiversContinuation) create((Continuation) obj);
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
        // Rethrows if the coroutine was resumed with a failure, before anything is unregistered.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; it is caught here, so a second call or a call without an earlier
            // register only logs a trace.
            activeBetweenInternal.unregisterReceiver(activeBetweenInternal.positionListener);
            result = unit;
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        Throwable exceptionOrNull = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (exceptionOrNull != null) {
            // Printed rather than rethrown so the remaining unregistrations still run.
            exceptionOrNull.printStackTrace();
        }
        try {
            activeBetweenInternal.unregisterReceiver(activeBetweenInternal.secondaryListener);
            result = unit;
        } catch (Throwable th2) {
            result = kotlin.ResultKt.createFailure(th2);
        }
        Throwable exceptionOrNull2 = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (exceptionOrNull2 != null) {
            exceptionOrNull2.printStackTrace();
        }
        LifecycleReceiver lifecycleReceiver = activeBetweenInternal.appState;
        // appState is null when the screen receiver was never registered, in which case this step
        // is skipped.
        if (lifecycleReceiver != null) {
            AppServices.unregisterScreenReceiver(activeBetweenInternal, lifecycleReceiver);
        }
        return unit;
    }
}
