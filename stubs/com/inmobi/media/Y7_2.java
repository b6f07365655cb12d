// Stand-in for the InMobi ad SDK, which no registry serves: a click handler of one of its ad views,
// merged into app.startup.ClickHandler. No ad SDK runs in this build, so a click has nothing to do.
package com.inmobi.media;

import android.view.View;

public final class Y7_2 {
    public static void a(Y7_2 target, View view) {
    }
}
