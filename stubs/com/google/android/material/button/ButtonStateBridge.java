// A stand-in bridge, not part of the library: MaterialButton.SavedState is package-private, so
// app.pager.ParcelCreators builds the real saved state and its arrays through this class in its package.
package com.google.android.material.button;

import android.os.Parcel;
import android.os.Parcelable;

public final class ButtonStateBridge {
   private ButtonStateBridge() {
   }

   public static Parcelable read(Parcel parcel, ClassLoader loader) {
      return new MaterialButton.SavedState(parcel, loader);
   }

   public static Parcelable[] newArray(int size) {
      return new MaterialButton.SavedState[size];
   }
}
