// Stand-in for the InMobi ad SDK, which no registry serves: a step of its internals that a merged runnable
// (app.ui.DispatchRunnable) runs. No ad SDK runs in this build, so it has nothing to do.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
}
