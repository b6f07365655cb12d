// Stand-in for androidx.databinding.ObservableReference (databinding-runtime is not served here):
// the one member that the app's implementations override.
package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;

public interface ObservableReference<T> {
    void setLifecycleOwner(LifecycleOwner lifecycleOwner);
}
