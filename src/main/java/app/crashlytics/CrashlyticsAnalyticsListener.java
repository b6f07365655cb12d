/*
 * Connects breadcrumb and event logging to an analytics provider once one arrives, and queues
 * breadcrumbs until then. CrashlyticsHandlerState holds the shared listener, queue and timeout.
 * a() swaps in real handlers under the state's lock, j() queues while the placeholder is
 * installed, and n() forwards events to whichever timeout is current.
 */
package app.crashlytics;

import J4.e_2;

import S4.m_2;

import android.os.Bundle;
import android.util.Log;

import app.channels.AccessibilityChannel;
import app.common.ImageHolder;
import app.keepalive.DelegateHolder;
import app.keepalive.MultiRoleHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class CrashlyticsAnalyticsListener implements R4.a_2, Q4.a_2, i5.a_2 {
    public final CrashlyticsHandlerState state;

    public CrashlyticsAnalyticsListener(CrashlyticsHandlerState state) {
        this.state = state;
    }

    @Override
    public void a(i5.b_2 result) {
        CrashlyticsHandlerState state = this.state;
        state.getClass();
        Log.isLoggable("FirebaseCrashlytics", 3);
        J4.b_2 analyticsProvider = (J4.b_2) result.get();
        DelegateHolder delegateHolder = new DelegateHolder(analyticsProvider);
        ImageHolder imageHolder = new ImageHolder(18, false);
        // Registers under "clx" first and falls back to "crash" only when that returns null; if
        // both are null the state keeps its initial handlers.
        e_2 analyticsRegistration = ((J4.c_2) analyticsProvider).b("clx", imageHolder);
        if (analyticsRegistration == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            analyticsRegistration = ((J4.c_2) analyticsProvider).b("crash", imageHolder);
        }
        if (analyticsRegistration != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            MultiRoleHolder multiRoleHolder = new MultiRoleHolder(7);
            AccessibilityChannel timeoutPolicy = new AccessibilityChannel(delegateHolder, TimeUnit.MILLISECONDS);
            // Holding the same lock as j() means no breadcrumb can be queued between the replay
            // and the swap, so none are lost.
            synchronized (state) {
                // Replay breadcrumbs queued before the analytics connector became available.
                Iterator<m_2> it = ((ArrayList<m_2>) state.queue).iterator();
                while (it.hasNext()) {
                    multiRoleHolder.j(it.next());
                }
                imageHolder.breadcrumbHandler = multiRoleHolder;
                imageHolder.eventLogger = timeoutPolicy;
                state.listener = multiRoleHolder;
                state.timeout = timeoutPolicy;
            }
        }
    }

    @Override
    public void j(m_2 breadcrumb) {
        CrashlyticsHandlerState state = this.state;
        synchronized (state) {
            // True only while listener is still the R4.b_2 set by the state constructor; the
            // breadcrumb is then both queued for replay and passed on.
            boolean isNoOp = (R4.a_2) state.listener instanceof R4.b_2;
            if (isNoOp) {
                ((ArrayList) state.queue).add(breadcrumb);
            }
            ((R4.a_2) state.listener).j(breadcrumb);
        }
    }

    /**
     * There is no lock here because timeout is volatile, so this reads whichever handler a() last
     * stored, or the constructor's AppFacade before that.
     */
    @Override
    public void n(Bundle parameters) {
        ((Q4.a_2) state.timeout).n(parameters);
    }
}
