// Stand-in for androidx.databinding.WeakListener (databinding-runtime is not served here): a weak reference to the
// binding that holds the observed reference and the local field id it was created for.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class WeakListener<T> extends WeakReference<ViewDataBinding> {
    private final ObservableReference<T> observable;
    protected final int localFieldId;

    public WeakListener(ViewDataBinding binder, int localFieldId, ObservableReference<T> observable,
            ReferenceQueue<ViewDataBinding> referenceQueue) {
        super(binder, referenceQueue);
        this.localFieldId = localFieldId;
        this.observable = observable;
    }

    public ObservableReference<T> getObservable() {
        return observable;
    }
}
