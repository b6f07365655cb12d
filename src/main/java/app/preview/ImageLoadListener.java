/*
 * Receives load results for an image preview and reacts according to mode. Each branch first
 * checks that the fragment's activity exists and is not destroyed, because the callback can arrive
 * after the screen has closed. On success, the non-zero mode sets whether gestures are disabled
 * and schedules the full-quality load. On failure, both modes record the cache key as true in the
 * shared failed and loaded maps, and mode 0 also shows an error icon.
 */
package app.preview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import cache.ImageCache;
import errors.LoadException;
import gestures.GestureState;
import listeners.LoadListener;
import app.model.DetailInfo;
import app.model.StateInfo;
import targets.ImageTarget;
import app.tasks.ModeRunnable;
import touch.assistivetouch.easytouch.R;

public final class ImageLoadListener implements LoadListener {
    public final int mode;
    public final ImagePreviewFragment fragment;
    public final String cacheKey;

    public ImageLoadListener(ImagePreviewFragment fragment, String cacheKey, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onResourceReady(Object resource, Object model, ImageTarget target, int dataSource) {
        switch (mode){
            case 0: {
                Drawable drawable = (Drawable) resource;
                Activity activity = fragment.f();
                if (activity != null && !activity.isDestroyed()) {
                    activity.isFinishing();
                }
                return;
            }
            default: {
                Drawable drawable = (Drawable) resource;
                Activity activity1 = fragment.f();
                if (activity1 != null && !activity1.isDestroyed() && !activity1.isFinishing()) {
                    com.alexvasilkov.gestures.Settings gestureState = fragment.binding.gesturesView.getController().getSettings();
                    StateInfo imageInfo = fragment.imageInfo;
                    DetailInfo detail = imageInfo.detail;
                    // Gestures are turned off when the EXIF orientation is 8, the value for a
                    // 270-degree rotation, or when placeholderId is non-zero, and they are turned
                    // back on otherwise.
                    GestureState.setDisabled(gestureState, fragment.exifOrientation == 8 || fragment.placeholderId != 0);
                    // The full load is queued only for a visible page that has not finished its
                    // full load and has both info and detail.
                    if (fragment.userVisible && !fragment.fullLoaded && imageInfo != null && detail != null) {
                        Handler handler = fragment.handler;
                        // Clearing the handler first drops every earlier post on it, so repeated
                        // successes leave one pending ModeRunnable, mode 3, due 100 ms later.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new ModeRunnable(fragment, 3), 100L);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onLoadFailed(LoadException e, Object model, ImageTarget target) {
        switch (mode){
            case 0: {
                Activity activity = fragment.f();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
                // The key is written as true to both maps, so a check of either map sees this load
                // as finished.
                ImageCache.failedKeys.put(cacheKey, true);
                ImageCache.loadedKeys.put(cacheKey, true);

                fragment.binding.ivError.setVisibility(View.VISIBLE);
                boolean restoreFlag = fragment.restoreFlag;
                // The error drawable is loaded square at the preview_error_size dimension, and
                // dontTransform skips Glide's default transformations for it.
                com.bumptech.glide.Glide.with(fragment.h())
                        .load(R.drawable.ic_preview_error)
                        .dontTransform()
                        .override(fragment.l().getDimensionPixelOffset(R.dimen.preview_error_size), fragment.l().getDimensionPixelOffset(R.dimen.preview_error_size))
                        .into(fragment.binding.ivError);
                return;
            }
            default: {
                Activity activityEnd = fragment.f();
                if (activityEnd == null || activityEnd.isDestroyed() || activityEnd.isFinishing()) return;
                ImageCache.failedKeys.put(cacheKey, true);
                ImageCache.loadedKeys.put(cacheKey, true);
                return;
            }
        }
    }
}
