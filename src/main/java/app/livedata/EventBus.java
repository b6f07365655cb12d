package app.livedata;

import androidx.lifecycle.Observer;

import touch.assistivetouch.easytouch.clean.CleanBaseActivity;

/**
 * One channel of the event bus: observers get the values posted to it.
 */
public interface EventBus {
    void observe(CleanBaseActivity owner, Observer observer);

    void observeForever(Observer observer);

    void setValue(Object value);
}
