// Stand-in for the Google Mobile Ads SDK (not served here): a rewarded ad's reward. No ad runs in this build.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
