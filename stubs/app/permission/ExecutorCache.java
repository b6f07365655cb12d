// Stand-in for the app's shared executor cache (the original class is not in this tree); keyed per caller, slot map inside.
package app.permission;

import java.util.HashMap;

public final class ExecutorCache {
    public static final HashMap cache = new HashMap();

    private ExecutorCache() {
    }
}
