// Stand-in for the InMobi ad SDK, which no registry serves: a step of its internals that a merged runnable
// (app.ui.DispatchRunnable) runs. No ad SDK runs in this build, so it has nothing to do.
package com.inmobi.media;

import app.ads.AdCall;
import app.ads.AdCallResult;

public final class w0_2 {
    public static void a(w0_2 target, AdCall call, AdCallResult result) {
    }
}
