package app.handler;

import android.os.Message;

import java.util.ArrayList;

/**
 * Wrapper around a pooled android.os.Message, returned by app.handler.HandlerWrapper.obtainMessage.
 * After {@link #send()} the instance is recycled back to the pool.
 */
public final class PooledMessage {
    public Message message;

    /**
     * Recycle this message back into the HandlerWrapper pool, clearing the wrapped Message.
     * The pool is only grown up to 50 entries; excess instances are dropped.
     */
    public final void recycle() {
        message = null;
        ArrayList<PooledMessage> pool = HandlerWrapper.messagePool;
        synchronized (pool) {
            if (pool.size() < 50) {
                pool.add(this);
            }
        }
    }

    /**
     * Send the wrapped message to its target Handler and recycle this wrapper.
     */
    public final void send() {
        Message msg = message;
        msg.sendToTarget();
        recycle();
    }
}
