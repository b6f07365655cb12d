// A stand-in bridge, not part of the library: BottomSheetBehavior.SavedState is a protected nested class, so
// app.pager.ParcelCreators builds the real saved state and its arrays through this class in its package.
package com.google.android.material.bottomsheet;

import android.os.Parcel;
import android.os.Parcelable;

public final class BottomSheetStateBridge {
   private BottomSheetStateBridge() {
   }

   public static Parcelable read(Parcel parcel, ClassLoader loader) {
      return new BottomSheetBehavior.SavedState(parcel, loader);
   }

   public static Parcelable[] newArray(int size) {
      return new BottomSheetBehavior.SavedState[size];
   }
}
