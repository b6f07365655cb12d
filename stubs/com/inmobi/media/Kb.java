// Stand-in for the InMobi ad SDK, which no registry serves: a step of its internals that a merged runnable
// (app.ui.DispatchRunnable) runs. No ad SDK runs in this build, so it has nothing to do.
package com.inmobi.media;

import com.inmobi.ads.InMobiAdRequestStatus;

public final class Kb {
    public static void a(w0_2 call, Kb target, InMobiAdRequestStatus status) {
    }
}
