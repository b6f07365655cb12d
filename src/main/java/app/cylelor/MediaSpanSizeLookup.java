/*
 * Sizes grid cells per position from the StateInfo list of the activity's adapter, giving level-1
 * items one span and all others three.
 */
package app.cylelor;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import app.model.StateInfo;
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity;

public final class MediaSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final CyleLorActivity activity;

    public MediaSpanSizeLookup(CyleLorActivity cyleLorActivity) {
        super();
        activity = cyleLorActivity;
    }

    @Override
    public final int getSpanSize(int i) {
        int spanSize = 3;
        // Negative positions, a missing adapter or data list, and null items all fall back to 3.
        if (i < 0) {
            return 3;
        }
        BaseQuickAdapter adapter = activity.adapter;
        if (adapter != null) {
            List data = adapter.getData();
            if (data != null) {
                // A position at or past the list size throws from get, and the cast requires every
                // element to be a StateInfo.
                StateInfo info = (StateInfo) data.get(i);
                // Items of level 1 take a single column, everything else the full row
                if (info != null && info.level == 1) {
                    spanSize = 1;
                }
            }
        }
        return spanSize;
    }
}
