// A stand-in bridge, not part of the library: Fragment.SavedState's (Parcel, ClassLoader) constructor is
// package-private, so app.pager.ParcelCreators builds the real saved state through this class in its package.
package androidx.fragment.app;

import android.os.Parcel;

public final class FragmentStateBridge {
   private FragmentStateBridge() {
   }

   public static Fragment.SavedState read(Parcel parcel, ClassLoader loader) {
      return new Fragment.SavedState(parcel, loader);
   }
}
