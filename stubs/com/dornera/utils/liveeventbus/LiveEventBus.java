// Stand-in for LiveEventBus (com.dornera.utils.liveeventbus), which no registry serves here:
// a small working replacement written from this app's callers, with only the members they use.
// Each key is a channel on the main thread; an observer gets the values posted after it subscribed,
// while its owner is at least started, and is dropped when the owner is destroyed.
package com.dornera.utils.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;

public final class LiveEventBus {
    private static final LiveEventBus INSTANCE = new LiveEventBus();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HashMap<String, Observable<Object>> channels = new HashMap<>();

    private LiveEventBus() {
    }

    public static LiveEventBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key) {
        Observable<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Observable<>();
            channels.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public static final class Observable<T> {
        private final MutableLiveData<Event<T>> liveData = new MutableLiveData<>();
        private int version = 0;

        /** Sends [value] to the observers, from any thread. */
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                publish(value);
            } else {
                MAIN.post(() -> publish(value));
            }
        }

        private void publish(T value) {
            version++;
            liveData.setValue(new Event<>(version, value));
        }

        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                subscribe(owner, observer);
            } else {
                MAIN.post(() -> subscribe(owner, observer));
            }
        }

        private void subscribe(LifecycleOwner owner, Observer<T> observer) {
            final int since = version;
            liveData.observe(owner, event -> {
                if (event != null && event.version > since) {
                    observer.onChanged(event.value);
                }
            });
        }
    }

    private static final class Event<T> {
        final int version;
        final T value;

        Event(int version, T value) {
            this.version = version;
            this.value = value;
        }
    }
}
