// A stand-in bridge, not part of the library: ViewPager2.SavedState is package-private, so
// app.pager.ParcelCreators builds the real saved state and its arrays through this class in its package.
package androidx.viewpager2.widget;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public final class Pager2StateBridge {
   private Pager2StateBridge() {
   }

   // From API 24 the two-argument constructor reads everything; before it the one-argument one reads the
   // child state with a null loader.
   public static Parcelable read(Parcel parcel, ClassLoader loader) {
      if (Build.VERSION.SDK_INT >= 24) {
         return new ViewPager2.SavedState(parcel, loader);
      }
      return new ViewPager2.SavedState(parcel);
   }

   public static Parcelable[] newArray(int size) {
      return new ViewPager2.SavedState[size];
   }
}
