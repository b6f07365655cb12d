// Stand-in for the AndroidX core view helper's per-view key-event state (its class is private in the
// served library): the views with listeners, the captured keys and the last dispatched event.
package V;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class V_2 {
    public WeakHashMap<View, Boolean> a;
    public SparseArray<WeakReference<View>> b;
    public WeakReference<KeyEvent> c;
}
