/*
 * Receives the outcome of a rewarded ad load for one of two adapter kinds and reports it to the
 * mediation SDK's load callback. adapterType is fixed at construction and picks how the shared
 * adapter reference is cast in both callbacks, so it must match the adapter's real class or a
 * ClassCastException follows. On success the ad and the returned MediationRewardedAdCallback are
 * stored on the adapter and a FullScreenAdCallback is attached. On failure the error becomes an
 * AdError. Each event is logged with the adapter's tag.
 */
package ads.mediation;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.meta.ads.internal.BaseCEAdRewarded;
import com.meta.ads.internal.BaseCEAdapter;
import com.meta.ads.internal.BaseCEAdxRewarded;

import app.util4.AppHelper;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    // 0 for BaseCEAdRewarded, any other value for BaseCEAdxRewarded
    public final int adapterType;
    public final BaseCEAdapter adapter;
    public final MediationAdLoadCallback callback;
    public final Context context;

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(RewardedAd rewardedAd) {
        // Case 0 serves BaseCEAdRewarded and passes type code 1 to FullScreenAdCallback; every
        // other value serves BaseCEAdxRewarded and passes type code 3.
        switch (this.adapterType) {
            case 0:
                RewardedAd rewardedAd2 = rewardedAd;
                AppHelper.getInstance().logEvent(((BaseCEAdRewarded) this.adapter).getTag() + ":onAdLoaded");
                BaseCEAdRewarded baseCEAdRewarded = (BaseCEAdRewarded) this.adapter;
                // The ad is stored on the adapter before onSuccess runs, and the content callback
                // is attached only after the returned mediation callback is saved.
                baseCEAdRewarded.mRewardedAd = rewardedAd2;
                baseCEAdRewarded.fullScreenAdCallback = (MediationRewardedAdCallback) this.callback.onSuccess(baseCEAdRewarded);
                rewardedAd2.setFullScreenContentCallback(new FullScreenAdCallback(this, 1));
                return;
            default:
                RewardedAd rewardedAd3 = rewardedAd;
                AppHelper.getInstance().logEvent(((BaseCEAdxRewarded) this.adapter).getTag() + ":onAdLoaded");
                BaseCEAdxRewarded baseCEAdxRewarded = (BaseCEAdxRewarded) this.adapter;
                baseCEAdxRewarded.mRewardedAd = rewardedAd3;
                baseCEAdxRewarded.fullScreenAdCallback = (MediationRewardedAdCallback) this.callback.onSuccess(baseCEAdxRewarded);
                rewardedAd3.setFullScreenContentCallback(new FullScreenAdCallback(this, 3));
                return;
        }
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Both branches build the same AdError shape: the load error code, the message prefixed by
        // the tag and a colon, the tag as domain and no cause. For tag T and message M the message
        // is "T:M".
        switch (this.adapterType) {
            case 0:
                AppHelper appHelper = AppHelper.getInstance();
                BaseCEAdRewarded baseCEAdRewarded = (BaseCEAdRewarded) this.adapter;
                appHelper.logEvent(baseCEAdRewarded.getTag() + ":onAdFailedToLoad");
                this.callback.onFailure(new AdError(loadAdError.getCode(), baseCEAdRewarded.getTag() + ":" + loadAdError.getMessage(), baseCEAdRewarded.getTag(), null));
                return;
            default:
                AppHelper appHelper2 = AppHelper.getInstance();
                BaseCEAdxRewarded baseCEAdxRewarded = (BaseCEAdxRewarded) this.adapter;
                appHelper2.logEvent(baseCEAdxRewarded.getTag() + ":onAdFailedToLoad");
                this.callback.onFailure(new AdError(loadAdError.getCode(), baseCEAdxRewarded.getTag() + ":" + loadAdError.getMessage(), baseCEAdxRewarded.getTag(), null));
                return;
        }
    }

    public RewardedLoadCallback(BaseCEAdapter baseCEAdapter, Context context, MediationAdLoadCallback mediationAdLoadCallback, int i) {
        this.adapterType = i;
        this.adapter = baseCEAdapter;
        this.context = context;
        this.callback = mediationAdLoadCallback;
    }
}
