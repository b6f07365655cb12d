/*
 * Pager saved state that wraps the base pager's state and adds one int, which the RTL pager fills
 * with its layout direction. Fields are written and read in the same order, parent state first,
 * then the int.
 */
package app.pager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

public final class SavedState implements Parcelable {
   public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new ParcelCreators(0);
   public final Parcelable superState;
   public final int position;

   public SavedState(ViewPager.SavedState superState, int position) {
      this.superState = superState;
      this.position = position;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeParcelable(this.superState, flags);
      parcel.writeInt(this.position);
   }

   public SavedState(Parcel parcel, ClassLoader loader) {
      // A null loader falls back to this class's loader for reading the parent state.
      this.superState = parcel.readParcelable(loader == null ? SavedState.class.getClassLoader() : loader);
      this.position = parcel.readInt();
   }
}
