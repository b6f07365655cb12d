package app.pager;

import android.database.DataSetObserver;

import app.overlay.ActionDispatcher;
import androidx.viewpager.widget.ViewPager;
import widget.CursorHolder;
import widget.DropDownPopup;

/**
 * Routes data set callbacks to one of several target types. The kind picks the cast, so the target
 * must be of the type that kind expects.
 */
public final class ObserverBridge extends DataSetObserver {
   // Selects how the target object reacts to data set changes.
   public final int kind;
   public final Object target;

   public ObserverBridge(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Kind 0 ties the delegate's change notifications back to the wrapping RtlPagerAdapter.
    */
   public ObserverBridge(RtlPagerAdapter adapter) {
      this.kind = 0;
      this.target = adapter;
   }

   @Override
   public void onInvalidated() {
      switch(this.kind) {
      case 0:
         // For kind 0, invalidation is handled exactly like a change.
         this.onChanged();
         return;
      case 1:
         // kind 1 stands for the pager's own observer (package-private in ViewPager); the pager is laid out again
         ((ViewPager)this.target).requestLayout();
         return;
      case 2:
      // Kind 2 and any unlisted kind run only the base implementation here.
      default:
         super.onInvalidated();
         return;
      case 3:
         CursorHolder holder = (CursorHolder)this.target;
         holder.dataValid = false;
         holder.notifyDataSetInvalidated();
         return;
      case 4:
         ((DropDownPopup)this.target).dismiss();
      }
   }

   @Override
   public final void onChanged() {
      switch(this.kind) {
      case 0:
         RtlPagerAdapter adapter = (RtlPagerAdapter)this.target;
         if (adapter != null) {
            RtlPagerAdapter.dispatchDataSetChanged(adapter);
         }
         break;
      case 1:
         // kind 1 stands for the pager's own observer (package-private in ViewPager); the pager is laid out again
         ((ViewPager)this.target).requestLayout();
         break;
      case 2:
         super.onChanged();
         ((ActionDispatcher)this.target).invoke();
         break;
      case 3:
         CursorHolder holder = (CursorHolder)this.target;
         holder.dataValid = true;
         holder.notifyDataSetChanged();
         break;
      // Kind 4 and any unlisted kind cast the target to DropDownPopup, unlike onInvalidated, where
      // unlisted kinds go to the base class.
      default:
         DropDownPopup popup = (DropDownPopup)this.target;
         // Only a popup that is already showing is shown again to pick up the new data.
         if (popup.popupWindow.isShowing()) {
            popup.show();
         }
      }

   }
}
