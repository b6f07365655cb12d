/*
 * Receives the outcome of an Ad Manager interstitial load on behalf of a BaseCEAdxInterstitial
 * adapter and reports it to the mediation SDK's load callback. On success the loaded ad is stored
 * on the adapter, the mediation callback that onSuccess returns is kept there too, and a
 * FullScreenAdCallback is attached to the ad. On failure the load error is converted to an
 * AdError. Every event is logged through AppHelper with the adapter's tag.
 */
package ads.mediation;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.meta.ads.internal.BaseCEAdxInterstitial;

import app.util4.AppHelper;

public final class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final MediationAdLoadCallback callback;
    public final Context context;
    public final BaseCEAdxInterstitial interstitial;

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAd) {
        AdManagerInterstitialAd adManagerInterstitialAd2 = adManagerInterstitialAd;
        AppHelper appHelper = AppHelper.getInstance();
        BaseCEAdxInterstitial baseCEAdxInterstitial = this.interstitial;
        appHelper.logEvent(baseCEAdxInterstitial.getTag() + ":onAdLoaded");
        // The ad is stored on the adapter before onSuccess is called, and the content callback is
        // attached only after fullScreenAdCallback holds the object that onSuccess returned.
        baseCEAdxInterstitial.mInterstitial = adManagerInterstitialAd2;
        baseCEAdxInterstitial.fullScreenAdCallback = (MediationInterstitialAdCallback) this.callback.onSuccess(baseCEAdxInterstitial);
        adManagerInterstitialAd2.setFullScreenContentCallback(new FullScreenAdCallback(this, 2));
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AppHelper appHelper = AppHelper.getInstance();
        BaseCEAdxInterstitial baseCEAdxInterstitial = this.interstitial;
        appHelper.logEvent(baseCEAdxInterstitial.getTag() + ":onAdFailedToLoad");
        // Keeps the load error code, prefixes the message with the tag (tag T and message M give
        // "T:M"), uses the tag as domain and passes no cause.
        this.callback.onFailure(new AdError(loadAdError.getCode(), baseCEAdxInterstitial.getTag() + ":" + loadAdError.getMessage(), baseCEAdxInterstitial.getTag(), null));
    }

    public InterstitialLoadCallback(BaseCEAdxInterstitial baseCEAdxInterstitial, Context context, MediationAdLoadCallback mediationAdLoadCallback) {
        this.interstitial = baseCEAdxInterstitial;
        this.context = context;
        this.callback = mediationAdLoadCallback;
    }
}
