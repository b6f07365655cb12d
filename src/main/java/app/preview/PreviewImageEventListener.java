/*
 * Listens to an image preview's subsampling image view. When the view is ready, it sets the
 * double-tap zoom to the fit scale for the image's displayed orientation and hides the gesture
 * view. On a load error, it disables gestures, clears the fragment's full-load flag and hides the
 * subsampling view. onImageRotation recomputes the fit scale for the combined angle, advances
 * placeholderId by the same step and reloads through loadWithGlide. The remaining callbacks do
 * nothing.
 */
package app.preview;

import android.media.ExifInterface;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.text.AppHelper;
import gestures.GestureState;

public final class PreviewImageEventListener implements SubsamplingScaleImageView.OnImageEventListener {
    public final ImagePreviewFragment fragment;
    public final int baseRotation;

    public PreviewImageEventListener(ImagePreviewFragment fragment, int baseRotation) {
        this.fragment = fragment;
        this.baseRotation = baseRotation;
    }

    @Override
    public final void onReady() {
        int width = fragment.binding.subsamplingView.getSWidth();
        int height = fragment.binding.subsamplingView.getSHeight();
        int exifOrientation = fragment.exifOrientation;
        // For 90 and 270 degree EXIF rotations, source width and height are swapped so the fit
        // scale matches the upright image. For example, a 4000x3000 source stored rotated is
        // fitted as 3000x4000.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 || exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            int temp = width;
            width = height;
            height = temp;
        }
        fragment.binding.subsamplingView.setDoubleTapZoomScale(ImagePreviewFragment.calculateFitScale(fragment, width, height));
        fragment.binding.gesturesView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onImageLoadError(Exception e) {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        GestureState.setDisabled(fragment.binding.gesturesView.getController().getSettings(), true);
        // Clearing fullLoaded allows the next success in ImageLoadListener to schedule the full
        // load again.
        fragment.fullLoaded = false;
        fragment.binding.subsamplingView.setVisibility(View.INVISIBLE);
    }

    // The app's patched viewer called this on rotation; the served library has no such callback.
    public final void onImageRotation(int newRotation) {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");

        // Angles add modulo 360. For example, a base of 270 plus a step of 180 gives 90, which
        // swaps width and height in the next lines.
        int finalRotation = (baseRotation + newRotation) % 360;
        int width = fragment.binding.subsamplingView.getSWidth();
        int height = fragment.binding.subsamplingView.getSHeight();
        int effWidth = (finalRotation == 90 || finalRotation == 270) ? fragment.binding.subsamplingView.getSHeight() : width;
        int effHeight = (finalRotation == 90 || finalRotation == 270) ? fragment.binding.subsamplingView.getSWidth() : height;
        float fit = ImagePreviewFragment.calculateFitScale(fragment, effWidth, effHeight);
        fragment.binding.subsamplingView.setDoubleTapZoomScale(fit);

        // placeholderId advances by the same step, wrapping at 360, before the reload reads it.
        fragment.placeholderId = (fragment.placeholderId + newRotation) % 360;
        fragment.loadWithGlide();
    }

    @Override
    public final void onImageLoaded() {
    }

    @Override
    public final void onPreviewLoadError(Exception e) {
    }

    @Override
    public final void onTileLoadError(Exception e) {
    }

    @Override
    public final void onPreviewReleased() {
    }
}
