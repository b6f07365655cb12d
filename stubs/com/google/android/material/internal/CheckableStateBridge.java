// A stand-in bridge, not part of the library: CheckableImageButton.SavedState is package-private, so
// app.pager.ParcelCreators builds the real saved state and its arrays through this class in its package.
package com.google.android.material.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckableStateBridge {
   private CheckableStateBridge() {
   }

   public static Parcelable read(Parcel parcel, ClassLoader loader) {
      return new CheckableImageButton.SavedState(parcel, loader);
   }

   public static Parcelable[] newArray(int size) {
      return new CheckableImageButton.SavedState[size];
   }
}
