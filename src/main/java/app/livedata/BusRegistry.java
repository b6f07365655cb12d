/*
 * Process-wide registry that hands out one LiveEventBus per channel name and creates it on first
 * request. The instance is built lazily with double-checked locking on the class, while the
 * channel map is a plain HashMap used without locking.
 */
package app.livedata;

import app.text.AppHelper;

import java.util.HashMap;

/**
 * Singleton registry of event bus channels.
 */
public final class BusRegistry {
    /**
     * volatile lets the second null check in getInstance see a fully built instance.
     */
    public static volatile BusRegistry instance;
    public final HashMap channels = new HashMap<>();

    static {
        AppHelper.decodeString("", "");
    }

    public static BusRegistry getInstance() {
        if (instance == null) {
            synchronized (BusRegistry.class) {
                if (instance == null) {
                    instance = new BusRegistry();
                }
            }
        }
        return instance;
    }

    public final EventBus getChannel(String name) {
        // A repeated name returns the bus created the first time.
        if (!channels.containsKey(name)) {
            channels.put(name, new LiveEventBus());
        }
        return (EventBus) channels.get(name);
    }

    // The clean screen reaches the registry and its channels under these names
    public static BusRegistry get() {
        return getInstance();
    }

    public final EventBus channel(String name) {
        return getChannel(name);
    }
}
