// Stand-in for the InMobi ad SDK, which no registry serves: a step of its internals that a merged runnable
// (app.ui.DispatchTask) runs. No ad SDK runs in this build, so it has nothing to do.
package com.inmobi.media;

public final class p5_2 {
    public static void a(p5_2 target, int value) {
    }
}
