package gesture;

import android.view.View;

/** A view and the listener its long press goes to, as a gesture listener hands the press on. */
public final class LongClickHolder {
    public final View view;
    public View.OnLongClickListener longClickListener;

    public LongClickHolder(View view, View.OnLongClickListener longClickListener) {
        this.view = view;
        this.longClickListener = longClickListener;
    }
}
