package app.clean;

import app.util3.CommonUtils;

import app.dispatch.AppUtils;

import app.core2.AppFacade;

import app.di.LeadActivityGate;

import app.util5.ArrayLists;

import android.os.Build;
import android.os.Handler;

import touch.assistivetouch.easytouch.clean.CleanActivity;

/*
 * Coroutine body that prepares scan preferences and starts the two scan jobs of CleanActivity.
 */
public final class CleanStartScanLambda extends w7.g_2 implements D7.p_2 {
    public Object scope;
    public final CleanActivity activity;

    public CleanStartScanLambda(CleanActivity activity, u7.d_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final u7.d_2 create(Object value, u7.d_2 completion) {
        CleanStartScanLambda lambda = new CleanStartScanLambda(this.activity, completion);
        lambda.scope = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CleanStartScanLambda lambda = (CleanStartScanLambda) create((N7.t_2) obj, (u7.d_2) obj2);
        p7.k_2 unit = p7.k_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v7.a_2 coroutineSuspended = v7.a_2.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(result);

        N7.t_2 scope = (N7.t_2) this.scope;
        CleanActivity activity = this.activity;
        boolean hasPerm = activity.hasStoragePermission();
        int sdk = Build.VERSION.SDK_INT;
        boolean isVisualSelected = sdk >= 34
                && !AppUtils.hasAllPermissions(activity, AppUtils.getStoragePermissionNames())
                && AppUtils.hasPermission(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        boolean startScan = hasPerm || isVisualSelected;
        if (startScan) {
            AppFacade.putPref(new Long(-1L), "similar_size");
        }
        LeadActivityGate.rateStateA.setValue(java.lang.Boolean.FALSE);
        Handler uhandler = activity.uiHandler;
        uhandler.sendEmptyMessage(1);
        uhandler.sendEmptyMessage(2);
        if (sdk >= 34) {
            boolean hasAll = AppUtils.hasAllPermissions(activity,
                    ArrayLists.listOf(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}));
            AppFacade.putPref(java.lang.Boolean.valueOf(hasAll), "last_scan_storage_permission_full_over_14");
            AppFacade.putPref(java.lang.Boolean.FALSE, "force_scan_for_storage_permission_scope_change_over_14");
        }

        N7.c0_2 job1 = N7.u_2.c(scope, 2, new TutorialDialog(activity, startScan, null), 1);
        N7.c0_2 job2 = N7.u_2.c(scope, 2, new ScanDialog(activity, startScan, null), 1);

        // Start both jobs
        while (true) {
            int state1 = job1.M(job1.z());
            if (state1 == 0 || state1 == 1) break;
        }
        while (true) {
            int state2 = job2.M(job2.z());
            if (state2 == 0 || state2 == 1) break;
        }

        return p7.k_2.a;
    }
}
