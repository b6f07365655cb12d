// A stand-in bridge, not part of the library: CoordinatorLayout.SavedState is a protected nested class, so
// app.pager.ParcelCreators builds the real saved state and its arrays through this class in its package.
package androidx.coordinatorlayout.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class CoordinatorStateBridge {
   private CoordinatorStateBridge() {
   }

   public static Parcelable read(Parcel parcel, ClassLoader loader) {
      return new CoordinatorLayout.SavedState(parcel, loader);
   }

   public static Parcelable[] newArray(int size) {
      return new CoordinatorLayout.SavedState[size];
   }
}
