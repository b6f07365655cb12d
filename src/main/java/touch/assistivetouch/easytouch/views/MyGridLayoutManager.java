/*
 * Grid layout manager that catches any Throwable raised while laying out children and turns off
 * predictive item animations. It has two constructors: one for layout attributes and one for code
 * with a span count.
 */
package touch.assistivetouch.easytouch.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyGridLayoutManager extends GridLayoutManager {
    public MyGridLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A throw during layout is printed and dropped, so the layout pass ends early instead of
        // crashing the app.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public final boolean supportsPredictiveItemAnimations() {
        // Returning false tells RecyclerView not to run the pre-layout pass that predictive add
        // and remove animations use.
        return false;
    }
}
