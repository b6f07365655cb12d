/*
 * Flow collector with three shared instances chosen by kind. Kind 0 ignores each Boolean, kind 1
 * schedules a delayed task on true, and any other kind logs a shot-done panel event on true. emit
 * never suspends and always returns Unit.
 */
package app.service.coroutines;

import app.analytics.EventTracker;

import app.dispatch.AppUtils;

/*
 * Flow collector whose reaction to a boolean value depends on its kind.
 */
public final class ActionCollector implements kotlinx.coroutines.flow.FlowCollector {
    public static final ActionCollector ignore = new ActionCollector(0);
    public static final ActionCollector scheduleOnTrue = new ActionCollector(1);
    public static final ActionCollector logShotOnTrue = new ActionCollector(2);
    public final int kind;

    public ActionCollector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit;
        switch (this.kind) {
            case 0: {
                ((java.lang.Boolean) value).getClass();
                unit = kotlin.Unit.INSTANCE;
                break;
            }
            case 1: {
                java.lang.Boolean isDone = (java.lang.Boolean) value;
                if (isDone.booleanValue()) {
                    AppUtils.Companion.scheduleDelayedTask();
                }
                unit = kotlin.Unit.INSTANCE;
                break;
            }
            default: {
                java.lang.Boolean isDone = (java.lang.Boolean) value;
                if (isDone.booleanValue()) {
                    java.lang.Boolean newUserSp = EventTracker.INSTANCE.getNewUserSp();
                    // The logged event name is always "shot_done_sys".
                    EventTracker.INSTANCE.logPanel("shot_done_".concat("sys"));
                }
                unit = kotlin.Unit.INSTANCE;
                break;
            }
        }
        return unit;
    }
}
