/* Stand-in for the Google Mobile Ads SDK (not served): no ad is ever loaded or shown. Only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads native ads; every load ends in onAdFailedToLoad with "no fill". */
public class AdLoader {
    private final AdListener adListener;
    private boolean loading;

    AdLoader(Builder builder) {
        this.adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = false;
        if (adListener != null) {
            adListener.onAdFailedToLoad(LoadAdError.noFill());
        }
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
