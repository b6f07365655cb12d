/*
 * Coroutine body that calls update() on a TaggedDelegate controller each time it runs.
 */
package app.device.toggles;

import app.delegate.TaggedDelegate;

import app.util3.CommonUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TorchStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TaggedDelegate controller;
    public final boolean enabled;

    public TorchStateCoroutine(TaggedDelegate controller, boolean enabled, Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each create copies the controller and flag into a new instance, so one lambda can be
        // started many times.
        return new TorchStateCoroutine(controller, enabled, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // invoke runs the new instance's body synchronously and always returns Unit.
        TorchStateCoroutine torchStateCoroutine = (TorchStateCoroutine) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        torchStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before update() is called.
        kotlin.ResultKt.throwOnFailure(result);
        // There is no null check, so a null controller throws NullPointerException.
        controller.update();
        return Unit.INSTANCE;
    }
}
