/*
 * Singleton that builds a HandlerWrapper around a new Handler bound to the given Looper, with its
 * messages handled by the supplied callback.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Factory singleton for creating app.handler.HandlerWrapper instances.
 */
public final class HandlerFactory {
    public static final HandlerFactory instance = new HandlerFactory();

    public HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
        return new HandlerWrapper(new Handler(looper, callback));
    }
}
