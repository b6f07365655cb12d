/*
 * Builds the region decoder for the subsampling image view on demand, choosing by mode. Mode 0
 * makes a rotation-aware decoder keyed by the image's file key, and any other mode makes a tile
 * decoder sized to the fragment's screen. Both decoders use the sample size given at construction.
 */
package app.preview;

import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory;

import app.dispatch.AppUtils;
import imagedecode.TileRegionDecoder;
import app.imagerotate.RotatingImageDecoder;
import com.bumptech.glide.signature.ObjectKey;

public final class ImageDecoderFactory implements DecoderFactory {
    public final int mode;
    public final ImagePreviewFragment fragment;
    public final int sampleSize;

    public ImageDecoderFactory(ImagePreviewFragment fragment, int sampleSize, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.sampleSize = sampleSize;
    }

    @Override
    public final Object make() {
        switch (mode){
            case 0: {
                String srcPath = BasePreviewFragment.getSourcePath(this.fragment.imageInfo);
                // The key comes from the source path, which is empty when the fragment has no
                // image info yet.
                ObjectKey sourceKey = new ObjectKey(AppUtils.Companion.getFileKey(srcPath));
                return new RotatingImageDecoder(this.sampleSize, sourceKey);
            }
            default:
                return new TileRegionDecoder(fragment.screenWidth, fragment.screenHeight, this.sampleSize);
        }
    }
}
