/*
 * Coroutine body that TorchStateCollector runs on the main dispatcher for index 0; it calls
 * resume() on the flashlight callbacks if there are any.
 */
package app.device.toggles;

import app.util3.CommonUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TorchOffCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FlashlightCallbacks callbacks;
    public final boolean enabled;

    public TorchOffCoroutine(FlashlightCallbacks callbacks, boolean enabled, Continuation completion) {
        super(2, completion);
        this.callbacks = callbacks;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TorchOffCoroutine(callbacks, enabled, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // create builds a new instance with the same callbacks and flag, and invoke runs its body
        // right away, returning Unit whatever the body returns.
        TorchOffCoroutine torchOffCoroutine = (TorchOffCoroutine) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        torchOffCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when result holds a failure, so the callbacks are not touched
        // after an error.
        kotlin.ResultKt.throwOnFailure(result);
        FlashlightCallbacks flashlightListener = callbacks;
        // A null callbacks field skips the call, so the coroutine still completes normally.
        if (flashlightListener != null) {
            flashlightListener.resume();
        }
        return Unit.INSTANCE;
    }
}
