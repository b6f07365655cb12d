// Stand-in for the InMobi ad SDK, which no registry serves: a step of its internals that a merged runnable
// (app.ui.DispatchRunnable) runs. No ad SDK runs in this build, so it has nothing to do.
package com.inmobi.media;

import android.content.Context;

import com.inmobi.commons.core.configs.AdConfig;

public final class Ac {
    public static void a(AdConfig.WebAssetCacheConfig config, Ac cache, Context context) {
    }
}
