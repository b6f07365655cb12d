package app.pager;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.r_2;

import behavior.BehaviorSavedState;
import card.CardSavedState;
import check.CheckSavedState;
import container.ContainerSavedState;
import navigation.NavigationSavedState;
import picker.PickerSavedState;
import scroll.ScrollSavedState;
import androidx.customview.view.AbsSavedState;
import viewpager.PagerSavedState;
import widget.PanelSavedState;
import widget.WidgetSavedState;

/**
 * One creator class serves many saved-state types. The kind selects the type in createFromParcel
 * and in newArray, so each type must construct its creator with its own kind. Any kind above 11
 * produces PanelSavedState.
 */
public final class ParcelCreators implements Parcelable.ClassLoaderCreator {
   // Selects which saved state type this creator produces.
   public final int kind;

   public ParcelCreators(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
      switch(this.kind) {
      case 0:
         return new SavedState(parcel, loader);
      case 1:
         return new ContainerSavedState(parcel, loader);
      case 2:
         return new PagerSavedState(parcel, loader);
      case 3:
         ScrollSavedState scrollState;
         // From API 24 the two-argument constructor reads everything itself. Older releases read
         // the base part first, then anchor position, anchor offset and child state, in this fixed
         // order.
         if (Build.VERSION.SDK_INT >= 24) {
            scrollState = new ScrollSavedState(parcel, loader);
         } else {
            scrollState = new ScrollSavedState(parcel);
            scrollState.anchorPosition = parcel.readInt();
            scrollState.anchorOffset = parcel.readInt();
            // The child state is read with a null loader, so the caller's loader is not used for
            // it.
            scrollState.childState = parcel.readParcelable(null);
         }
         return scrollState;
      case 4:
         return new BehaviorSavedState(parcel, loader);
      case 5:
         return new r_2(parcel, loader);
      case 6:
         return new CardSavedState(parcel, loader);
      case 7:
         // Kind 7 accepts only an empty super state and returns the shared EMPTY_STATE instance
         // rather than a new object. A stored super state is rejected.
         if (parcel.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
         }
         return AbsSavedState.EMPTY_STATE;
      case 8:
         return new CheckSavedState(parcel, loader);
      case 9:
         return new PickerSavedState(parcel, loader);
      case 10:
         return new NavigationSavedState(parcel, loader);
      case 11:
         return new WidgetSavedState(parcel, loader);
      default:
         return new PanelSavedState(parcel, loader);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      switch(this.kind) {
      case 0:
         return new SavedState[size];
      case 1:
         return new ContainerSavedState[size];
      case 2:
         return new PagerSavedState[size];
      case 3:
         return new ScrollSavedState[size];
      case 4:
         return new BehaviorSavedState[size];
      case 5:
         return new r_2[size];
      case 6:
         return new CardSavedState[size];
      case 7:
         // The array type for kind 7 is the base class, because EMPTY_STATE is the only instance
         // ever produced.
         return new AbsSavedState[size];
      case 8:
         return new CheckSavedState[size];
      case 9:
         return new PickerSavedState[size];
      case 10:
         return new NavigationSavedState[size];
      case 11:
         return new WidgetSavedState[size];
      default:
         return new PanelSavedState[size];
      }
   }

   /**
    * Same dispatch as the loader-taking form, with a null loader passed to every type.
    */
   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch(this.kind) {
      case 0:
         return new SavedState(parcel, null);
      case 1:
         return new ContainerSavedState(parcel, null);
      case 2:
         return new PagerSavedState(parcel, null);
      case 3:
         ScrollSavedState scrollState;
         if (Build.VERSION.SDK_INT >= 24) {
            scrollState = new ScrollSavedState(parcel, null);
         } else {
            scrollState = new ScrollSavedState(parcel);
            scrollState.anchorPosition = parcel.readInt();
            scrollState.anchorOffset = parcel.readInt();
            scrollState.childState = parcel.readParcelable(null);
         }
         return scrollState;
      case 4:
         return new BehaviorSavedState(parcel, null);
      case 5:
         return new r_2(parcel, null);
      case 6:
         return new CardSavedState(parcel, null);
      case 7:
         if (parcel.readParcelable(null) != null) {
            throw new IllegalStateException("superState must be null");
         }
         return AbsSavedState.EMPTY_STATE;
      case 8:
         return new CheckSavedState(parcel, null);
      case 9:
         return new PickerSavedState(parcel, null);
      case 10:
         return new NavigationSavedState(parcel, null);
      case 11:
         return new WidgetSavedState(parcel, null);
      default:
         return new PanelSavedState(parcel, null);
      }
   }
}
