// Stand-in for androidx.databinding.CreateWeakListener (databinding-runtime is not served here).
package androidx.databinding;

import java.lang.ref.ReferenceQueue;

public interface CreateWeakListener {
    WeakListener create(ViewDataBinding viewDataBinding, int localFieldId, ReferenceQueue<ViewDataBinding> referenceQueue);
}
