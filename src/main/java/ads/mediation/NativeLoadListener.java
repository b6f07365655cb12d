/*
 * Handles a successfully loaded native ad for a BaseCEAdxNative adapter. It logs the event, wraps
 * the ad in a NativeAdMapper and hands that mapper to the mediation load callback. The
 * MediationNativeAdCallback that comes back is kept on the adapter.
 */
package ads.mediation;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.zzbrv;
import com.meta.ads.internal.BaseCEAdxNative;

import app.util4.AppHelper;

public final class NativeLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final MediationAdLoadCallback callback;
    public final Context context;
    public final BaseCEAdxNative nativeAdapter;

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AppHelper appHelper = AppHelper.getInstance();
        BaseCEAdxNative baseCEAdxNative = this.nativeAdapter;
        appHelper.logEvent(baseCEAdxNative.getTag() + ":onNativeAdLoaded");
        // The cast assumes the SDK's own implementation class; any other NativeAd implementation
        // would throw ClassCastException here.
        NativeAdMapper nativeAdMapper = new NativeAdMapper((zzbrv) nativeAd);
        baseCEAdxNative.mNativeCallback = (MediationNativeAdCallback) this.callback.onSuccess(nativeAdMapper);
    }

    public NativeLoadListener(BaseCEAdxNative baseCEAdxNative, Context context, MediationAdLoadCallback mediationAdLoadCallback) {
        this.nativeAdapter = baseCEAdxNative;
        this.context = context;
        this.callback = mediationAdLoadCallback;
    }
}
