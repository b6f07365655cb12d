/*
 * Wraps a Handler and hands out PooledMessage holders drawn from a static pool shared by all
 * wrappers, each holder carrying a Message obtained from this handler.
 */
package app.handler;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Wrapper around an android.os.Handler that provides a pooled, dispatchable Message type.
 */
public final class HandlerWrapper {
    public static final ArrayList<PooledMessage> messagePool = new ArrayList<PooledMessage>(50);
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public static PooledMessage obtainPooledMessage() {
        synchronized (messagePool) {
            ArrayList<PooledMessage> pool = messagePool;
            // Takes from the end of the list so removal is constant time; an empty pool allocates
            // a new holder, so a holder is always returned. PooledMessage.recycle refills the pool
            // and caps it at 50.
            return pool.isEmpty() ? new PooledMessage() : pool.remove(pool.size() - 1);
        }
    }

    public final PooledMessage obtainMessage(int what, Object obj) {
        PooledMessage pooled = obtainPooledMessage();
        pooled.message = handler.obtainMessage(what, obj);
        return pooled;
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }
}
