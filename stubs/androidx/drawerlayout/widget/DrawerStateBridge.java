// A stand-in bridge, not part of the library: DrawerLayout.SavedState is a protected nested class, so
// app.pager.ParcelCreators builds the real saved state and its arrays through this class in its package.
package androidx.drawerlayout.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class DrawerStateBridge {
   private DrawerStateBridge() {
   }

   public static Parcelable read(Parcel parcel, ClassLoader loader) {
      return new DrawerLayout.SavedState(parcel, loader);
   }

   public static Parcelable[] newArray(int size) {
      return new DrawerLayout.SavedState[size];
   }
}
