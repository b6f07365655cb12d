/* Stand-in for the Google Mobile Ads SDK (not served): no ad, so no reward is ever earned. Only the members the app calls. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
