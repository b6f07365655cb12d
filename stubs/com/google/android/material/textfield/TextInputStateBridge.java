// A stand-in bridge, not part of the library: TextInputLayout.SavedState is package-private, so
// app.pager.ParcelCreators builds the real saved state and its arrays through this class in its package.
package com.google.android.material.textfield;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextInputStateBridge {
   private TextInputStateBridge() {
   }

   public static Parcelable read(Parcel parcel, ClassLoader loader) {
      return new TextInputLayout.SavedState(parcel, loader);
   }

   public static Parcelable[] newArray(int size) {
      return new TextInputLayout.SavedState[size];
   }
}
