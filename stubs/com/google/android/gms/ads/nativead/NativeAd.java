/* Stand-in for the Google Mobile Ads SDK (not served): no ad is ever loaded or shown. Only the members the app calls. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/** A native ad; none is ever loaded here. */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract MediaContent getMediaContent();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void destroy();

    public abstract ResponseInfo getResponseInfo();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
