// Stand-in for the InMobi ad SDK, which no registry serves: a step of its internals that a merged runnable
// (app.ui.DispatchRunnable) runs. No ad SDK runs in this build, so it has nothing to do.
package com.inmobi.media;

import android.os.Handler;

public final class T1_2 {
    public static void a(N1_2 listener, T1_2 target, Handler handler) {
    }
}
