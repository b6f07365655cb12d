/* Stand-in for the Meta audience network SDK (not served): no ad. Only the members the app calls. */
package com.facebook.ads;

import android.content.res.Configuration;

public class AdView {
    /** Hands a configuration change on to the ad view; with no ad shown there is nothing to lay out again. */
    public static void access$001(AdView adView, Configuration configuration) {
    }
}
