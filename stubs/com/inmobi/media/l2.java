
// Stand-in for the InMobi ad SDK, which no registry serves: the SDK step that
// app.core2.MediaScanTask hands its paths to when kind is not 0. No ad SDK runs in this build,
// so it has nothing to do.
package com.inmobi.media;

import java.util.List;

public final class l2 {
    public static void a(List paths) {
    }
}
