/*
 * A one-argument coroutine body that ties a PanelDialog to outside changes. It registers the
 * panel's single SettingsObserver on four settings URIs and then adds the panel callback to
 * TorchController.rateHelper's store. invoke builds a fresh instance each time and runs the body
 * at once, and the body never suspends. Any throwable inside the work is caught and reported under
 * a fixed tag instead of reaching the caller.
 */
package app.dialog2;

import android.content.ContentResolver;
import android.net.Uri;

import app.accessibility.util.AppHelper;
import app.device.toggles.TorchController;
import app.settings2.SettingsObserver;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class RegisterObserversAction extends SuspendLambda implements Function1<Object, Object> {
    public final PanelDialog owner;

    public RegisterObserversAction(PanelDialog owner, Continuation continuation) {
        // Arity 1 matches the Function1 interface, whose single argument is the completion
        // continuation.
        super(1, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new RegisterObserversAction(owner, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        // A new instance per call keeps runs apart; invoke discards invokeSuspend's result and
        // always returns Unit.
        RegisterObserversAction action = (RegisterObserversAction) create((Continuation) completion);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Sits outside the try, so a failed incoming result is thrown to the caller and never
        // reported.
        ResultKt.throwOnFailure(result);
        PanelDialog panel = owner;
        Object newErrorResult;
        try {
            // One try covers all steps: if a registration throws, the earlier registrations stay
            // in place and the later ones and addListener are skipped.
            ContentResolver contentResolver = panel.getContext().getContentResolver();
            SettingsObserver settingsObserver = panel.getSettingsContentObserver();
            if (contentResolver != null) {
                Uri uri = panel.getGlobalSettingUri();
                // notifyForDescendants is true, so changes to URIs below this one also reach the
                // observer; a null resolver just skips that URI.
                contentResolver.registerContentObserver(uri, true, settingsObserver);
            }
            ContentResolver contentResolver2 = panel.getContext().getContentResolver();
            if (contentResolver2 != null) {
                Uri uri2 = panel.getGlobalSettingUri2();
                contentResolver2.registerContentObserver(uri2, true, settingsObserver);
            }
            ContentResolver contentResolver3 = panel.getContext().getContentResolver();
            if (contentResolver3 != null) {
                Uri uri3 = panel.getSystemSettingUri();
                contentResolver3.registerContentObserver(uri3, true, settingsObserver);
            }
            ContentResolver contentResolver4 = panel.getContext().getContentResolver();
            if (contentResolver4 != null) {
                Uri uri4 = panel.getGlobalSettingUri3();
                contentResolver4.registerContentObserver(uri4, true, settingsObserver);
            }
            // Runs only after all four registration steps have finished without throwing.
            TorchController.rateHelper.getStore().addListener(panel.getPanelCallback());
            newErrorResult = unit;
        } catch (Throwable t) {
            newErrorResult = ResultKt.createFailure(t);
        }

        // On success newErrorResult is Unit, so failure stays null and nothing is reported.
        Throwable failure = newErrorResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) newErrorResult).exception : null;
        if (failure != null) {
            AppHelper.reportException("fcodinitlsc", failure);
        }
        // Unit is returned in both outcomes, so the caller cannot tell that a failure occurred.
        return unit;
    }
}
