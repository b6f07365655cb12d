/*
 * One TextWatcher serving three targets, chosen by mode. Mode 0 treats target as a
 * FeedbackActivity and restyles its input and hint, mode 1 as a TextInputLayout it refreshes after
 * edits, and any other value as a SearchView updated on each change. The target must match its
 * mode or the casts throw ClassCastException.
 */
package app.feedback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;

import dev.bravavia.feedback.FeedbackActivity;

public final class FeedbackTextWatcher implements TextWatcher {
    public final KeyEvent.Callback target;
    public final int mode;

    public FeedbackTextWatcher(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private final void onEditableChanged(Editable editable) {
    }

    private final void onBeforeChange(int start, int count, int newLength, CharSequence s) {
    }

    private final void onAfterChange(int start, int count, int newLength, CharSequence s) {
    }

    private final void onCountChanged(int start, int count, int newLength, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean isEmpty = true;
        switch (mode) {
            case 0:
                try {
                    // Null and empty text share one typeface and any other text gets a second, so
                    // the font switches when the first character is typed or the last one removed.
                    if (editable == null || editable.length() == 0) {
                        FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                        TextView editText = feedbackActivity.contentEditText;
                        if (editText != null) {
                            editText.setTypeface(N.g_2.b(feedbackActivity, feedbackActivity.getResources(), 2131230724, "", 0, 0));
                        }
                    } else {
                        FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                        TextView editText = feedbackActivity.contentEditText;
                        if (editText != null) {
                            editText.setTypeface(N.g_2.b(feedbackActivity, feedbackActivity.getResources(), 2131230723, "", 0, 0));
                        }
                    }
                } catch (Exception exception) {
                    // A failure while loading the typeface is printed and skipped, so the hint
                    // check below still runs.
                    exception.printStackTrace();
                }
                if (editable != null) {
                    FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                    CharSequence trimmed = M7.e_2.e0(editable);
                    if (trimmed != null) {
                        int length = trimmed.length();
                        TextView hintView = feedbackActivity.hintView;
                        if (hintView != null) {
                            // hintView is enabled only when the M7.e_2.e0 result has at least 6
                            // characters: a length of 5 disables it and 6 enables it.
                            hintView.setEnabled(length >= 6);
                        }
                    }
                }
                break;
            case 1:
                TextInputLayout layout = (TextInputLayout) target;
                // The first argument to t is false when x0 is set and true otherwise; n and u run
                // only when k and s are set.
                if (layout.x0) {
                    isEmpty = false;
                }
                layout.t(isEmpty, false);
                if (layout.k) {
                    layout.n(editable);
                }
                if (layout.s) {
                    layout.u(editable);
                }
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int i = mode;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Modes 0 and 1 ignore per-character changes; only the SearchView mode reacts here.
        switch (mode) {
            case 0:
            case 1:
                return;
        }

        SearchView searchView = (SearchView) target;
        // The current query text is stored in V_3, and whether it is empty drives x and the
        // visibility choices below.
        searchView.V_3 = searchView.p.getText();
        boolean textEmpty = TextUtils.isEmpty(searchView.V_3);
        searchView.x(!textEmpty);
        int i = 8;
        // Visibility uses the View constants 8 (GONE) and 0 (VISIBLE). With U true, N false and an
        // empty query, u_3 is hidden and w is shown; typing one character hides w again.
        if (searchView.U && !searchView.N && textEmpty) {
            searchView.u_3.setVisibility(8);
            i = 0;
        }
        searchView.w.setVisibility(i);
        searchView.t();
        searchView.w();
        s.toString();
    }

    private final void onSequenceUpdate(int start, int before, int count, CharSequence sequence) {
    }

    private final void onSequenceEvent(int start, int before, int count, CharSequence sequence) {
    }
}
