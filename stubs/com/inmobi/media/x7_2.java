// Stand-in for the InMobi ad SDK, which no registry serves: the click handler of its ad views' list
// items, merged into app.language.adapter.ItemClickListener. No ad SDK runs in this build, so a click
// has nothing to do.
package com.inmobi.media;

import android.view.View;

public final class x7_2 {
    public static void a(x7_2 target, W6_2 item, View view) {
    }

    /** The step that a merged runnable (app.ui.DispatchRunnable) runs with an ad container: nothing to do. */
    public static void a(x7_2 target, D7_2 state, android.view.ViewGroup container) {
    }
}
