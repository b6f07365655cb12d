// Stand-in for the core of Firebase Crashlytics (not served here): the time that log lines are
// stamped from and the controller that keeps them.
package S4;

public final class o {
    public final long startTime = System.currentTimeMillis();
    public final l_2 g = new l_2();
    public final l_2 controller = g;
    public final l_2 dispatcher = g;
}
