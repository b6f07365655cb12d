/*
 * Adapts a loaded native ad into the UnifiedNativeAdMapper form that the mediation SDK renders.
 * The constructor copies the text fields, rating, media aspect ratio, icon, images, price and
 * extras from the wrapped ad. Clicks and impressions are left to the SDK. trackViews hands the
 * original ad to a NativeAdView so that view does the tracking.
 */
package ads.mediation;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzbrv;

import java.util.ArrayList;
import java.util.Map;

public final class NativeAdMapper extends UnifiedNativeAdMapper {
    public final zzbrv nativeAd;

    public NativeAdMapper(zzbrv zzbrvVar) {
        this.nativeAd = zzbrvVar;
        setHeadline(zzbrvVar.getHeadline());
        setBody(zzbrvVar.getBody());
        setCallToAction(zzbrvVar.getCallToAction());
        setStarRating(zzbrvVar.getStarRating());
        setStore(zzbrvVar.getStore());
        setAdvertiser(zzbrvVar.getAdvertiser());
        setAdChoicesContent(getAdChoicesContent());
        if (zzbrvVar.getMediaContent() != null) {
            // The aspect ratio is set only when the ad has media content; otherwise the mapper's
            // default value stays.
            setMediaContentAspectRatio(zzbrvVar.getMediaContent().getAspectRatio());
        }
        if (zzbrvVar.getIcon() != null) {
            NativeAd.Image icon = zzbrvVar.getIcon();
            setIcon(new ImageAsset(icon.getDrawable(), icon.getUri(), icon.getScale()));
        }
        ArrayList arrayList = new ArrayList();
        // Each image is rewrapped as an ImageAsset; an ad with no images still yields an empty,
        // non-null images list.
        for (NativeAd.Image image : zzbrvVar.getImages()) {
            arrayList.add(new ImageAsset(image.getDrawable(), image.getUri(), image.getScale()));
        }
        setImages(arrayList);
        if (zzbrvVar.getPrice() != null) {
            setPrice(zzbrvVar.getPrice());
        }
        if (zzbrvVar.getExtras() != null) {
            setExtras(zzbrvVar.getExtras());
        }
        setOverrideClickHandling(false);
        setOverrideImpressionRecording(false);
    }

    @Override
    public final boolean hasVideoContent() {
        Log.e("ad_log", "hasVideoContent");
        try {
            zzbrv zzbrvVar = this.nativeAd;
            if (zzbrvVar != null) {
                // A null ad gives false, and any throwable, such as one from a null media content,
                // is printed and also gives false.
                return zzbrvVar.getMediaContent().hasVideoContent();
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    @Override
    public final void trackViews(View view, Map map, Map map2) {
        // Any other view type is ignored, so no ad is bound to it.
        if (view instanceof NativeAdView) {
            ((NativeAdView) view).setNativeAd(this.nativeAd);
        }
    }
}
