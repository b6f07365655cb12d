// Stand-in for the app's executor factory (the original class is not in this tree).
package app.permission;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    public static ExecutorService create() {
        return Executors.newCachedThreadPool();
    }
}
