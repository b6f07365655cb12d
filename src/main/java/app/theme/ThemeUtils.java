/*
 * Wraps a Context in an appcompat ContextThemeWrapper when the view attributes name an overlay
 * theme, then applies the android:theme value, or a fallback attribute, on top of it. Otherwise
 * the original context is returned.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Utilities for handling theme-overlay decorations around a Context.
 */
public abstract class ThemeUtils {
    public static final int[] styleAttrs = new int[]{2130903834};
    public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, 2130904231};

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int overlayThemeResId = ta.getResourceId(0, 0);
        ta.recycle();

        // Avoids wrapping twice when the context is already an appcompat wrapper for the same
        // overlay; a plain android.view.ContextThemeWrapper does not pass this check.
        boolean alreadyOverlaid = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == overlayThemeResId;

        if (overlayThemeResId != 0 && !alreadyOverlaid) {
            ContextThemeWrapper wrapped = new ContextThemeWrapper(context, overlayThemeResId);
            TypedArray ta2 = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int themeResId = ta2.getResourceId(0, 0);
            int fallbackThemeResId = ta2.getResourceId(1, 0);
            ta2.recycle();
            // android:theme takes precedence, and the second attribute is used only when it is 0.
            // applyStyle with force set to true lets it override the overlay's values.
            if (themeResId == 0) {
                themeResId = fallbackThemeResId;
            }
            if (themeResId != 0) {
                wrapped.getTheme().applyStyle(themeResId, true);
            }
            return wrapped;
        }
        return context;
    }
}
