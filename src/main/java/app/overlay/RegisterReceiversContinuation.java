/*
 * Kotlin suspend lambda that registers the KeepAliveService's broadcast receivers in order: the
 * position listener for configuration changes, the secondary listener for screen off, screen on
 * and user present, then the screen receiver whose handle is kept in appState. The first two
 * registrations are each wrapped so a failure is reported and the next one still runs. The body
 * has no suspension point, so it always completes in one call.
 */
package app.overlay;

import android.content.Intent;
import android.content.IntentFilter;

import app.accessibility.util.AppHelper;
import ads.AdLoaderPool;
import kotlin.jvm.functions.Function1;
import androidx.core.content.ContextCompat;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.registry.AppServices;
import kotlin.Unit;
import touch.assistivetouch.easytouch.services.KeepAliveService;

public final class RegisterReceiversContinuation extends SuspendLambda
        implements Function1<Object, Object> {
    public final KeepAliveService service;

    public RegisterReceiversContinuation(KeepAliveService service,
                                         Continuation continuation) {
        super(1, continuation);
        this.service = service;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Each create returns a fresh instance bound to the same service with the new
        // continuation.
        return new RegisterReceiversContinuation(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // invoke builds a new instance and runs its body directly, always returning Unit.
        RegisterReceiversContinuation continuation = (RegisterReceiversContinuation) create((Continuation) obj);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        KeepAliveService activeBetweenService = service;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any receiver is
        // touched.
        kotlin.ResultKt.throwOnFailure(obj);
        KeepAliveService user = activeBetweenService;
        Object systemService;

        try {
            ContextCompat.registerReceiver(user, user.positionListener,
                    new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED), ContextCompat.RECEIVER_EXPORTED);
            systemService = unit;
        } catch (Throwable th) {
            systemService = kotlin.ResultKt.createFailure(th);
        }
        // A Result.Failure marks a caught exception; any other value means the registration
        // succeeded.
        Throwable exceptionOrNull = systemService instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) systemService).exception : null;
        if (exceptionOrNull != null) {
            // Reported rather than rethrown, so the screen-event registration below still runs.
            AppHelper.Companion.reportException("kasoc", exceptionOrNull);
        }

        user = activeBetweenService;
        try {
            ServiceReceiver l = user.secondaryListener;
            IntentFilter i = new IntentFilter();
            i.addAction(Intent.ACTION_SCREEN_OFF);
            i.addAction(Intent.ACTION_SCREEN_ON);
            i.addAction(Intent.ACTION_USER_PRESENT);
            ContextCompat.registerReceiver(user, l, i, ContextCompat.RECEIVER_EXPORTED);

            systemService = unit;
        } catch (Throwable th) {
            systemService = kotlin.ResultKt.createFailure(th);
        }

        Throwable exceptionOrNull2 = systemService instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) systemService).exception : null;
        if (exceptionOrNull2 != null) {
            // Each failure is reported under its own tag, which tells the two registrations apart.
            AppHelper.Companion.reportException("kasslr", exceptionOrNull2);
        }

        KeepAliveService u = activeBetweenService;
        AdLoaderPool p = u.stateHolder;
        // Not wrapped in a try: an exception here propagates out of the coroutine and appState
        // keeps its previous value.
        u.appState = AppServices.registerScreenReceiver(u, p);
        return unit;
    }
}
