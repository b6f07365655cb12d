// A stand-in bridge, not part of the library: ViewPager.SavedState's (Parcel, ClassLoader) constructor is
// package-private, so app.pager.ParcelCreators builds the real saved state through this class in its package.
package androidx.viewpager.widget;

import android.os.Parcel;

public final class PagerStateBridge {
   private PagerStateBridge() {
   }

   public static ViewPager.SavedState read(Parcel parcel, ClassLoader loader) {
      return new ViewPager.SavedState(parcel, loader);
   }
}
