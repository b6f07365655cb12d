/*
 * Routes ViewPager page callbacks to one of three targets chosen by kind: kind 0 a
 * MediaPreviewActivity, kind 1 a GalleryView, and any other kind a DotsPagerListener. Only the
 * last receives scroll progress, and only kinds 0 and 1 react to page selection. Scroll-state
 * changes are ignored for all kinds.
 */
package app.inject;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.dotsindicator.DotsPagerListener;
import app.gallery.ItemInfo;
import app.prefs.PreferenceStore;
import app.preview.BasePreviewFragment;
import app.preview.VideoPreviewFragment;
import app.text.AppHelper;

import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity;
import touch.assistivetouch.easytouch.views.media.GalleryView;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final int kind;
    public final Object target;

    public PageChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void markDragging(int i) {
    }

    private final void markIdle(int i) {
    }

    private final void markSettling(int i) {
    }

    private final void onScrollA(float f, int i, int i2) {
    }

    private final void onScrollB(float f, int i, int i2) {
    }

    private final void onSelectedA(int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            default:
                ((DotsPagerListener) this.target).onPageScrolled(f, i);
                break;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.kind) {
            case 0: {
                MediaPreviewActivity mediaPreviewActivity = (MediaPreviewActivity) this.target;
                // Keeps the activity's saved index equal to the selected page.
                if (mediaPreviewActivity.mIndexToSave != i) {
                    mediaPreviewActivity.mIndexToSave = i;
                }
                // Autoplay starts only when it is not suppressed, the current fragment is a video,
                // the preference stored under key is true (false when absent) and the video is not
                // already playing.
                if (!mediaPreviewActivity.suppressAutoPlay) {
                    BasePreviewFragment previewFragment = mediaPreviewActivity.currentFragment();
                    if (previewFragment instanceof VideoPreviewFragment) {
                        VideoPreviewFragment videoPreviewFragment = (VideoPreviewFragment) previewFragment;
                        String key = AppHelper.decodeString("", "");
                        if (PreferenceStore.instance.prefs.getBoolean(key, false) && !videoPreviewFragment.playing) {
                            videoPreviewFragment.startPlayback();
                        }
                    }
                }
                return;
            }
            case 1: {
                GalleryView galleryView = (GalleryView) this.target;
                // With a single item, the title, size and date views are hidden; nothing here
                // shows them again for larger lists.
                if (galleryView.items.size() == 1) {
                    galleryView.titleView.setVisibility(View.GONE);
                    galleryView.sizeView.setVisibility(View.GONE);
                    galleryView.dateView.setVisibility(View.GONE);
                }
                // Formats the one-based current page from getCurrentItem, not from i. On page
                // index 2 of five items, the title gets 3 and the date view gets the count 5.
                galleryView.titleView.setText(String.format(AppHelper.decodeString("", ""), Integer.valueOf(galleryView.viewPager.getCurrentItem() + 1)));
                galleryView.dateView.setText(String.format(AppHelper.decodeString("", ""), Integer.valueOf(galleryView.items.size())));
                // i must be a valid index into items, otherwise get throws
                // IndexOutOfBoundsException.
                GalleryView.applySelectUi(galleryView, ((ItemInfo) galleryView.items.get(i)).selected);
                return;
            }
            default:
                return;
        }
    }
}
