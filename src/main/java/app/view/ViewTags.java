package app.view;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/** Names and tags kept for views: the shared-element name of a view and a map of views to their tags. */
public final class ViewTags {
    public static final WeakHashMap viewMap = new WeakHashMap();

    public static void setName(View view, String name) {
        ViewCompat.setTransitionName(view, name);
    }
}
