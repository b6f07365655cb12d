/*
 * Shared mutable state for the analytics listener: the current breadcrumb listener, the pending
 * queue and the event handler.
 */
package app.crashlytics;

import M4.p_2;

import app.core2.AppFacade;

import app.util2.TimeoutPolicy;

import R4.b_2;

import java.util.ArrayList;

public final class CrashlyticsHandlerState {
    public volatile Object listener;
    public final Object queue;
    public volatile Object timeout;

    public CrashlyticsHandlerState(p_2 lazyComponent) {
        b_2 noOpListener = new b_2();
        AppFacade appFacade = new AppFacade(8);
        // Fields are set before this escapes to lazyComponent.a, so a callback run at once finds
        // them set.
        this.listener = noOpListener;
        this.queue = new ArrayList();
        this.timeout = appFacade;
        lazyComponent.a(new CrashlyticsAnalyticsListener(this));
    }

    public CrashlyticsHandlerState(TimeoutPolicy policy) {
        this.queue = policy;
    }
}
