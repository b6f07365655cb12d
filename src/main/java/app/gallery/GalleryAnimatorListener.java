/*
 * Reacts to the end of a gallery animation by switching the GalleryView between its opened and
 * closed states, chosen by the mode fixed at construction. Mode 0 reveals the pager, its header
 * texts and its controls, and hides the preview image. Any other mode clears and hides the
 * preview, then hides the whole gallery. Cancel and repeat callbacks route to empty handlers, and
 * start does nothing.
 */
package app.gallery;

import app.text.AppHelper;

import android.animation.Animator;
import android.view.View;

import touch.assistivetouch.easytouch.views.media.GalleryView;

/**
 * Animator listener for {@link GalleryView}.
 * <p>
 * When an animation ends, mode 0 shows the pager and its controls,
 * any other mode clears the preview and hides the gallery.
 */
public final class GalleryAnimatorListener implements Animator.AnimatorListener {
    /**
     * 0 selects the enter handlers. On end any other value selects the exit path, while cancel and
     * repeat react only to 0 or 1.
     */
    public final int mode;
    public final GalleryView gallery;

    public GalleryAnimatorListener(GalleryView gallery, int mode) {
        this.mode = mode;
        this.gallery = gallery;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 0:
                onCancelStart(animation);
                break;
            case 1:
                onCancelEnd(animation);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                onEnterEnd(animation);
                break;
            // Uses default rather than case 1, so mode 2 or higher also closes the gallery.
            default:
                onExitEnd(animation);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        switch (mode) {
            case 0:
                onEnterStart(animation);
                break;
            case 1:
                onExitStart(animation);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // no-op
    }

    private void onEnterStart(Animator animation) { }
    private void onEnterEnd(Animator animation) {
        GalleryView g = gallery;
        g.selectIcon.setVisibility(View.VISIBLE);
        g.selectLabel.setVisibility(View.VISIBLE);
        g.titleView.setVisibility(View.VISIBLE);
        g.sizeView.setVisibility(View.VISIBLE);
        g.dateView.setVisibility(View.VISIBLE);
        g.backButton.setVisibility(View.VISIBLE);
        g.viewPager.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE, so the preview keeps its layout space while the pager is
        // shown.
        g.previewImage.setVisibility(View.INVISIBLE);

        // getCurrentItem is zero-based, so adding 1 gives a one-based position; for example, item
        // 0 shows as 1.
        g.titleView.setText(String.format(AppHelper.decodeString("", ""), Integer.valueOf(g.viewPager.getCurrentItem() + 1)));
        g.dateView.setText(String.format(AppHelper.decodeString("", ""), Integer.valueOf(g.items.size())));
    }
    private void onExitStart(Animator animation) { }
    private void onExitEnd(Animator animation) {
        GalleryView g = gallery;

        // Drops the preview's drawable before hiding it, so the hidden view no longer holds the
        // image.
        g.previewImage.setImageDrawable(null);

        g.previewImage.setVisibility(View.GONE);

        // Hides the GalleryView itself last, which completes the exit.
        g.setVisibility(View.GONE);
    }
    private void onCancelStart(Animator animation) { }
    private void onCancelEnd(Animator animation) { }
}
