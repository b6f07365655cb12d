/*
 * One-shot layout listener that, after the next layout, scrolls the feedback screen's scroll view
 * to its content input.
 */
package app.feedback;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import dev.bravavia.feedback.FeedbackActivity;

public final class ScrollToViewListener implements View.OnLayoutChangeListener {
    public final View view;
    public final boolean scrollEnabled;
    public final FeedbackActivity activity;

    public ScrollToViewListener(View view, boolean scrollEnabled, FeedbackActivity activity) {
        this.view = view;
        this.scrollEnabled = scrollEnabled;
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View anotherView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself first makes it run only once, at the first layout change after it was
        // added.
        view.removeOnLayoutChangeListener(this);
        if (scrollEnabled) {
            FeedbackActivity feedbackActivity = activity;
            NestedScrollView nestedScrollView = feedbackActivity.scrollView;
            if (nestedScrollView != null) {
                View editText = feedbackActivity.contentEditText;
                // Running after layout means getTop reflects the laid-out position. With no edit
                // text it scrolls to the top; with no scroll view, or with scrolling off, nothing
                // happens.
                nestedScrollView.scrollTo(0, editText != null ? editText.getTop() : 0);
            }
        }
    }
}
