/* Stand-in for the Meta audience network's mediation adapter (not served): no ad loads, so no listener is set. Only the members the app calls. */
package com.meta.ads.internal;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class BaseCEAdRewarded {
    private OnUserEarnedRewardListener rewardListener;
    private String tag = "";

    public String getTag() {
        return tag;
    }

    /** The listener that hears the reward of the ad that this adapter shows; null when none showed. */
    public static OnUserEarnedRewardListener access$100(BaseCEAdRewarded adapter) {
        return adapter.rewardListener;
    }
}
