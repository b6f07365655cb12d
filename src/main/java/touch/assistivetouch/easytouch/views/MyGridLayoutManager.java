package touch.assistivetouch.easytouch.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.o0_2;
import androidx.recyclerview.widget.u0_2;

public class MyGridLayoutManager extends GridLayoutManager {
    public MyGridLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyGridLayoutManager(int spanCount) {
        super(spanCount);
    }

    @Override
    public final void m0(o0_2 recycler, u0_2 state) {
        try {
            super.m0(recycler, state);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public final boolean L0() {
        return false;
    }
}
