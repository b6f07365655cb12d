package events;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.livedata.EventBus;

import touch.assistivetouch.easytouch.clean.CleanBaseActivity;

/** Sends to and observes one channel of the app's event bus. */
public final class EventSender implements EventChannel {
    public final EventBus bus;

    public EventSender(EventBus bus) {
        this.bus = bus;
    }

    /** Hands value to the channel's observers, on the main thread. */
    public final void send(Object value) {
        bus.setValue(value);
    }

    /** Observes the channel while owner, a clean screen, lives. */
    public final void observe(LifecycleOwner owner, Observer observer) {
        bus.observe((CleanBaseActivity) owner, observer);
    }
}
