/* Stand-in for the Google Mobile Ads SDK (not served): no ad is ever loaded or shown. Only the members the app calls. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Reports the outcome of every load here: no ad. */
    public static void reportNoFill(AdLoadCallback<?> callback) {
        if (callback != null) {
            callback.onAdFailedToLoad(LoadAdError.noFill());
        }
    }
}
