/*
 * Decides whether a storage scan may run, records permission state in preferences, signals the
 * activity's UI handler and then starts two lazily launched scan jobs in the caller's scope.
 * invoke builds a fresh instance through create, which stores the CoroutineScope in the scope
 * field, and then runs invokeSuspend once. invokeSuspend reads that field, so create must run
 * before it. Both jobs receive the same startScan flag computed here.
 */
package app.clean;

import app.util3.CommonUtils;

import app.dispatch.AppUtils;

import app.core2.AppFacade;

import app.di.LeadActivityGate;

import kotlin.collections.CollectionsKt;

import android.os.Build;
import android.os.Handler;

import touch.assistivetouch.easytouch.clean.CleanActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/*
 * Coroutine body that prepares scan preferences and starts the two scan jobs of CleanActivity.
 */
public final class CleanStartScanLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final CleanActivity activity;

    public CleanStartScanLambda(CleanActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets its own instance carrying the same activity, so the stored scope is not
        // shared between runs.
        CleanStartScanLambda lambda = new CleanStartScanLambda(this.activity, completion);
        lambda.scope = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CleanStartScanLambda lambda = (CleanStartScanLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invoke returns Unit whatever invokeSuspend returns; the body has no suspension points,
        // so it always completes within this call.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume result carries a failure, so a failed resumption never reaches
        // the body.
        kotlin.ResultKt.throwOnFailure(result);

        CoroutineScope scope = (CoroutineScope) this.scope;
        CleanActivity activity = this.activity;
        boolean hasPerm = activity.hasStoragePermission();
        int sdk = Build.VERSION.SDK_INT;
        // Covers partial media access: on API 34 and above, a scan is still allowed when not every
        // storage permission is granted but the user-selected visual media permission is. Example:
        // on API 33 with no storage permission this is false, because the sdk check fails first.
        boolean isVisualSelected = sdk >= 34
                && !AppUtils.hasAllPermissions(activity, AppUtils.getStoragePermissionNames())
                && AppUtils.hasPermission(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        boolean startScan = hasPerm || isVisualSelected;
        if (startScan) {
            // A value of -1 is written under similar_size only when a scan is allowed; otherwise
            // the stored value is left as it was.
            AppFacade.putPref(new Long(-1L), "similar_size");
        }
        // Reset to false on every start, whether or not a scan is allowed.
        LeadActivityGate.rateStateA.setValue(java.lang.Boolean.FALSE);
        Handler uhandler = activity.uiHandler;
        // Messages 1 and 2 are queued to the activity's UI handler in that order, before either
        // job is launched.
        uhandler.sendEmptyMessage(1);
        uhandler.sendEmptyMessage(2);
        if (sdk >= 34) {
            // On API 34 and above, records whether both image and video read permissions are held
            // at this scan, and resets the force-scan preference to false.
            boolean hasAll = AppUtils.hasAllPermissions(activity,
                    CollectionsKt.arrayListOf(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}));
            AppFacade.putPref(java.lang.Boolean.valueOf(hasAll), "last_scan_storage_permission_full_over_14");
            AppFacade.putPref(java.lang.Boolean.FALSE, "force_scan_for_storage_permission_scope_change_over_14");
        }

        // CoroutineStart.LAZY creates the job without running it, so both jobs exist before either
        // starts; they belong to the given scope and are cancelled with it. Checked exceptions
        // from the job body are wrapped in RuntimeException because the lambda cannot declare
        // them.
        Job job1 = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY,
                (s, c) -> {
                    try {
                        return new CleanForcedTrueJob(activity, startScan).invoke(c);
                    } catch (Exception e) {
                        throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                    }
                });
        Job job2 = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY,
                (s, c) -> {
                    try {
                        return new CleanForcedTrueAltJob(activity, startScan).invoke(c);
                    } catch (Exception e) {
                        throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                    }
                });

        // Start both jobs
        while (true) {
            // Job.start returns true if this call started the job and false if it was already
            // started or finished. Either result maps to 0 or 1, so each loop exits after one
            // pass, and job1 is started before job2.
            int state1 = job1.start() ? 1 : 0;
            if (state1 == 0 || state1 == 1) break;
        }
        while (true) {
            int state2 = job2.start() ? 1 : 0;
            if (state2 == 0 || state2 == 1) break;
        }

        return Unit.INSTANCE;
    }
}
