/*
 * Clears a ViewInflaterContext's inflater references when the observed lifecycle is destroyed, so
 * the wrapper keeps no inflater past its owner.
 */
package hilt.components;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class InflaterResetObserver implements LifecycleEventObserver {

    public final ViewInflaterContext wrapper;

    public InflaterResetObserver(ViewInflaterContext wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With both fields cleared, a later getSystemService call looks up and clones a new
            // inflater instead of reusing the old one.
            wrapper.inflater = null;
            wrapper.cachedInflater = null;
        }
    }
}
