package app.service.coroutines;

import app.analytics.EventTracker;

import app.dispatch.AppUtils;

/*
 * Flow collector whose reaction to a boolean value depends on its kind.
 */
public final class ActionCollector implements Q7.e_2 {
    public static final ActionCollector ignore = new ActionCollector(0);
    public static final ActionCollector scheduleOnTrue = new ActionCollector(1);
    public static final ActionCollector logShotOnTrue = new ActionCollector(2);
    public final int kind;

    public ActionCollector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object emit(Object value, u7.d_2 continuation) {
        p7.k_2 unit;
        switch (this.kind) {
            case 0: {
                ((java.lang.Boolean) value).getClass();
                unit = p7.k_2.a;
                break;
            }
            case 1: {
                java.lang.Boolean isDone = (java.lang.Boolean) value;
                if (isDone.booleanValue()) {
                    AppUtils.scheduleDelayedTask();
                }
                unit = p7.k_2.a;
                break;
            }
            default: {
                java.lang.Boolean isDone = (java.lang.Boolean) value;
                if (isDone.booleanValue()) {
                    java.lang.Boolean newUserSp = EventTracker.newUserSp;
                    EventTracker.logPanel("shot_done_".concat("sys"));
                }
                unit = p7.k_2.a;
                break;
            }
        }
        return unit;
    }
}
