package playback;

import android.view.View;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity;

/**
 * The preview screen's hand-over to its pages: run, it closes the screen (kind 1); the image and video
 * pages hide and show the screen's top bar through it.
 */
public final class DismissRunnable implements Runnable {
    public final Object activity;
    public final Object host;
    public final int kind;

    public DismissRunnable(Object activity, int kind) {
        this.activity = activity;
        this.host = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((MediaPreviewActivity) activity).finish();
    }

    /** Hides (or shows again) the bar with the back button, the counters and the select button. */
    public void setBarsHidden(boolean hidden) {
        MediaPreviewActivity previewActivity = (MediaPreviewActivity) activity;
        previewActivity.barsHidden = hidden;
        View back = previewActivity.findViewById(R.id.back_button);
        if (back != null && back.getParent() instanceof View) {
            ((View) back.getParent()).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void showBars(boolean show) {
        setBarsHidden(!show);
    }

    public void setVisible(boolean visible) {
        setBarsHidden(!visible);
    }
}
