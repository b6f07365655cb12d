package app.coroutine;

import app.keepalive.MultiRoleHolder;

/**
 * Each state is built once when the class initialises, so every user shares the same instance.
 */
public abstract class FutureStates {
    public static final MultiRoleHolder REG_STATE = new MultiRoleHolder("STATE_REG", 9);
    public static final MultiRoleHolder COMPLETED_STATE = new MultiRoleHolder("STATE_COMPLETED", 9);
    public static final MultiRoleHolder CANCELLED_STATE = new MultiRoleHolder("STATE_CANCELLED", 9);
    public static final MultiRoleHolder NO_RESULT_STATE = new MultiRoleHolder("NO_RESULT", 9);

    static {
        new MultiRoleHolder("PARAM_CLAUSE_0", 9);
    }
}
