package events;

/** A named channel of the app's event bus (app.livedata.BusRegistry), as the similar-photo scan holds it. */
public interface EventChannel {
}
