/*
 * Immutable holder for one native-ad image: the constructor stores a drawable, its URI and a scale
 * factor, and the three overridden getters return them unchanged, so mappers can rewrap images
 * from a loaded ad.
 */
package ads.mediation;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

public final class ImageAsset extends NativeAd.Image {
    public final Drawable drawable;
    public final double scale;
    public final Uri uri;

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    public ImageAsset(Drawable drawable, Uri uri, double d) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = d;
    }
}
