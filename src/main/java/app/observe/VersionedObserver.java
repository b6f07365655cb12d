package app.observe;

import androidx.lifecycle.Observer;

/**
 * Wraps an event observer so that it does not get the value that the bus already held when it
 * registered (hasVersion is set then): only values posted afterwards reach it.
 */
public final class VersionedObserver implements Observer {
    public final Observer observer;
    public final int kind;
    public boolean hasVersion = false;

    public VersionedObserver(Observer observer, int kind) {
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (hasVersion) {
            hasVersion = false;
            return;
        }
        observer.onChanged(value);
    }
}
