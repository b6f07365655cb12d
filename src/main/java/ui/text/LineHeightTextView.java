/*
 * A TextView that also takes its line height from a text appearance style. When setTextAppearance
 * runs and a context check passes, it reads the style's attributes, picks the first usable
 * dimension of two entries and applies it as the line height. resolveDimension does that lookup
 * and follows theme attribute references.
 */
package ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.attrs.StyleableIds;
import com.bumptech.glide.d_2;

public final class LineHeightTextView extends AppCompatTextView {
    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (d_2.G(context, true, 2130904190)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(resId, StyleableIds.P_navigationAttrs);
            // Index 1 is tried before index 2, and the first one that yields a size of zero or
            // more wins.
            int resolveDimension = resolveDimension(getContext(), obtainStyledAttributes, new int[]{1, 2});
            obtainStyledAttributes.recycle();
            // -1 means neither entry gave a dimension, so the current line height is kept.
            if (resolveDimension >= 0) {
                setLineHeight(resolveDimension);
            }
        }
    }

    public static int resolveDimension(Context context, TypedArray typedArray, int... indices) {
        int size = -1;
        // The loop stops at the first non-negative size, so a size of 0 at an earlier index ends
        // the search; with no indices the result is -1.
        for (int n = 0; n < indices.length && size < 0; n++) {
            int index = indices[n];
            TypedValue typedValue = new TypedValue();
            // type 2 is a theme attribute reference, resolved against the current theme
            if (!typedArray.getValue(index, typedValue) || typedValue.type != 2) {
                // A missing value or a plain dimension lands here; getDimensionPixelSize returns
                // -1 when the entry is absent, which lets the loop try the next index.
                size = typedArray.getDimensionPixelSize(index, -1);
            } else {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                size = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            }
        }
        return size;
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
