package events;

import app.livedata.BusRegistry;

/** The app's event bus (app.livedata.BusRegistry) as the similar-photo scan reaches it. */
public final class DismissRunnable {
    private static final DismissRunnable INSTANCE = new DismissRunnable();

    public static DismissRunnable instance() {
        return INSTANCE;
    }

    public final EventChannel getChannel(String name) {
        return new EventSender(BusRegistry.getInstance().getChannel(name));
    }
}
