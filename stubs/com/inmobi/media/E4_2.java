// Stand-in for the InMobi ad SDK, which no registry serves: the SDK tasks that
// app.overlay.InitTask runs by id. No ad SDK runs in this build, so they have nothing to do.
package com.inmobi.media;

public final class E4_2 {
    public static void c() {
    }
}
