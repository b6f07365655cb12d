/*
 * One creator class serves many saved-state types, chosen by the kind number passed to the
 * constructor. Each switch maps the same kind to the same type across both createFromParcel
 * overloads and newArray. Kind 0 builds this package's SavedState. The other kinds call bridge
 * helpers or library saved-state constructors directly. The one-argument overload behaves like the
 * loader-taking one with a null loader, leaving each reader to pick its own fallback.
 */
package app.pager;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStateBridge;

import com.google.android.material.bottomsheet.BottomSheetStateBridge;
import com.google.android.material.button.ButtonStateBridge;
import com.google.android.material.internal.CheckableStateBridge;
import androidx.coordinatorlayout.widget.CoordinatorStateBridge;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputStateBridge;
import androidx.viewpager2.widget.Pager2StateBridge;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.PagerStateBridge;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerStateBridge;
import androidx.appcompat.widget.Toolbar;

public final class ParcelCreators implements Parcelable.ClassLoaderCreator {
   // Selects which saved state type this creator produces.
   public final int kind;

   /**
    * Any int is accepted here. Values outside 0 to 11 are not rejected and select the drawer state
    * in every switch.
    */
   public ParcelCreators(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
      switch(this.kind) {
      case 0:
         // SavedState falls back to its own class loader when the given loader is null.
         return new SavedState(parcel, loader);
      case 1:
         return CoordinatorStateBridge.read(parcel, loader);
      case 2:
         return PagerStateBridge.read(parcel, loader);
      case 3:
         // From API 24 the two-argument constructor reads everything itself. Older releases read
         // the base part first, then anchor position, anchor offset and child state, in this fixed
         // order.
         // The child state is read with a null loader, so the caller's loader is not used for
         // it.
         return Pager2StateBridge.read(parcel, loader);
      case 4:
         return BottomSheetStateBridge.read(parcel, loader);
      case 5:
         return FragmentStateBridge.read(parcel, loader);
      case 6:
         return ButtonStateBridge.read(parcel, loader);
      case 7:
         // The shared empty state has no parent state, so a parcel holding a non-null one is
         // rejected. Otherwise the one shared instance is returned, not a new object.
         if (parcel.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
         }
         return AbsSavedState.EMPTY_STATE;
      case 8:
         return CheckableStateBridge.read(parcel, loader);
      case 9:
         return TextInputStateBridge.read(parcel, loader);
      case 10:
         return new NavigationView.SavedState(parcel, loader);
      case 11:
         return new Toolbar.SavedState(parcel, loader);
      // Every kind above 11, and every negative kind, ends here.
      default:
         return DrawerStateBridge.read(parcel, loader);
      }
   }

   /**
    * Array element types follow the same kind mapping as createFromParcel, so typed arrays match
    * the objects read. For example, kind 2 yields ViewPager.SavedState[size] and kind 7 yields
    * AbsSavedState[size].
    */
   @Override
   public final Object[] newArray(int size) {
      switch(this.kind) {
      case 0:
         return new SavedState[size];
      case 1:
         return CoordinatorStateBridge.newArray(size);
      case 2:
         return new ViewPager.SavedState[size];
      case 3:
         return Pager2StateBridge.newArray(size);
      case 4:
         return BottomSheetStateBridge.newArray(size);
      case 5:
         return new Fragment.SavedState[size];
      case 6:
         return ButtonStateBridge.newArray(size);
      case 7:
         return new AbsSavedState[size];
      case 8:
         return CheckableStateBridge.newArray(size);
      case 9:
         return TextInputStateBridge.newArray(size);
      case 10:
         return new NavigationView.SavedState[size];
      case 11:
         return new Toolbar.SavedState[size];
      default:
         return DrawerStateBridge.newArray(size);
      }
   }

   /**
    * Same mapping with a null loader throughout. For example, kind 0 then reads the parent state
    * with SavedState's own class loader, and kind 7 reads the parent parcelable with no loader.
    */
   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch(this.kind) {
      case 0:
         return new SavedState(parcel, null);
      case 1:
         return CoordinatorStateBridge.read(parcel, null);
      case 2:
         return PagerStateBridge.read(parcel, null);
      case 3:
         return Pager2StateBridge.read(parcel, null);
      case 4:
         return BottomSheetStateBridge.read(parcel, null);
      case 5:
         return FragmentStateBridge.read(parcel, null);
      case 6:
         return ButtonStateBridge.read(parcel, null);
      case 7:
         if (parcel.readParcelable(null) != null) {
            throw new IllegalStateException("superState must be null");
         }
         return AbsSavedState.EMPTY_STATE;
      case 8:
         return CheckableStateBridge.read(parcel, null);
      case 9:
         return TextInputStateBridge.read(parcel, null);
      case 10:
         return new NavigationView.SavedState(parcel, null);
      case 11:
         return new Toolbar.SavedState(parcel, null);
      default:
         return DrawerStateBridge.read(parcel, null);
      }
   }
}
