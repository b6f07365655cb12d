/* Stand-in for the Meta audience network SDK (not served): no ad. Only the members the app calls. */
package com.facebook.ads.internal.api;

import android.content.res.Configuration;

public interface AdViewParentApi {
    void onConfigurationChanged(Configuration configuration);
}
