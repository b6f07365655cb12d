/*
 * Shared marker objects for future states (registered, completed, cancelled, no result), each an
 * AppFlags built from a name and the value 9.
 */
package app.coroutine;

import app.keepalive.AppFlags;

public abstract class FutureStates {
    public static final AppFlags REG_STATE = new AppFlags("STATE_REG", 9);
    public static final AppFlags COMPLETED_STATE = new AppFlags("STATE_COMPLETED", 9);
    public static final AppFlags CANCELLED_STATE = new AppFlags("STATE_CANCELLED", 9);
    public static final AppFlags NO_RESULT_STATE = new AppFlags("NO_RESULT", 9);

    static {
        new AppFlags("PARAM_CLAUSE_0", 9);
    }
}
