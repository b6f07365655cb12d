// Stand-in for the Google API client's connection state under its shrunk name (its internals are not a usable API):
// no Google API connects in this build.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class a_2 {
    /** Hears a suspended connection: the cause and whether the service died. */
    public interface Listener {
        void k(int cause, boolean died);
    }

    public final Lock l = new ReentrantLock();
    public ConnectionResult j;
    public android.os.Bundle h;
    public ConnectionResult i;
    public boolean k;
    public Listener b;
    public ConnectionCallbacks c;

    /** Checks the state after a connection result arrived; nothing connects here. */
    public static void k(a_2 client) {
    }
}
