// Stand-in for the InMobi ad SDK, which no registry serves: a step of its internals that the merged
// runnables (app.ui.DispatchRunnable, app.ui.DispatchTask) run. No ad SDK runs in this build, so it has
// nothing to do.
package com.inmobi.media;

import android.content.Context;

public final class i5_2 {
    public static void a(i5_2 target, S9_2 request, Context context) {
    }

    public static void a(i5_2 target, Object value) {
    }
}
