/*
 * Context wrapper that hands out its own LayoutInflater and sends every other system service
 * request to the base context. The first inflater request looks up the base inflater, clones it
 * once, and caches the clone. InflaterResetObserver clears both fields on destroy.
 */
package hilt.components;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

/** A {@link Context} wrapper whose layout inflater is cloned into this context. */
public final class ViewInflaterContext extends ContextWrapper {

    public LayoutInflater inflater;
    public LayoutInflater cachedInflater;

    @Override
    public final Object getSystemService(String name) {
        if (!Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            return getBaseContext().getSystemService(name);
        }
        if (cachedInflater == null) {
            if (inflater == null) {
                inflater = (LayoutInflater) getBaseContext().getSystemService(name);
            }
            // Views inflated through the clone get this wrapper as their context. If only
            // cachedInflater is cleared, the kept base inflater is cloned again without another
            // lookup.
            cachedInflater = inflater.cloneInContext(this);
        }
        return cachedInflater;
    }

    public ViewInflaterContext(Context context) {
        super(context);
    }
}
