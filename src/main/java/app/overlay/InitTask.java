/*
 * Runnable that performs one start-up action, picked by the integer given to its constructor, so
 * one class can be queued many times with different ids. Ids 0 and 2 both post TRUE to
 * LeadActivityGate.storageState, 1 registers an AppServices-backed delegate with the application,
 * 3 asks the running KeepAliveService to check permissions, and 4 to 17 each call one static
 * method in the InMobi SDK packages. Any other id falls to the default branch and does nothing.
 */
package app.overlay;

import android.app.Application;

import com.inmobi.media.Db;
import com.inmobi.media.E4_2;
import com.inmobi.media.E9_2;
import com.inmobi.media.Hb;
import com.inmobi.media.Lc;
import com.inmobi.media.Y1_2;
import com.inmobi.media.b3_2;
import com.inmobi.media.n2_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

import app.base.AppHolder;
import app.keepalive.DelegateHolder;
import app.di.LeadActivityGate;
import app.dispatch.AppUtils;
import app.registry.AppServices;
import touch.assistivetouch.easytouch.services.KeepAliveService;

public final class InitTask implements Runnable {
    /**
     * Fixed at construction; it selects the single switch branch run() executes, so e.g. new
     * InitTask(16) calls InMobiSdk.b() and nothing else.
     */
    public final int taskId;

    public InitTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            default:
                break;
            case 0:
                LeadActivityGate.storageState.postValue(Boolean.TRUE);
                break;
            case 1:
                AppServices helper = new AppServices();
                Application app = AppHolder.application;
                // With no application held yet, the new AppServices is dropped and nothing is
                // registered; a later task with id 1 would have to run again.
                if (app != null) {
                    AppHolder.register(app, new DelegateHolder(helper));
                }
                break;
            case 2:
                LeadActivityGate.storageState.postValue(Boolean.TRUE);
                break;
            case 3:
                KeepAliveService k = AppUtils.keepAliveService;
                // The service reference is static and may be null when the service is not running,
                // in which case this task is skipped.
                if (k != null) {
                    k.checkPermissionAndRate();
                }
                break;
            case 4:
                Db.b();
                break;
            case 5:
                E4_2.c();
                break;
            case 6:
                E9_2.c();
                break;
            case 7:
                E9_2.a();
                break;
            case 8:
                Hb.f();
                break;
            case 9:
                Lc.b();
                break;
            case 10:
                Y1_2.a();
                break;
            case 11:
                b3_2.M();
                break;
            case 12:
                b3_2.O();
                break;
            case 13:
                b3_2.I();
                break;
            case 14:
                b3_2.K();
                break;
            case 15:
                n2_2.a();
                break;
            case 16:
                InMobiSdk.b();
                break;
            case 17:
                InMobiUnifiedIdService.a();
                break;

        }
    }
}
