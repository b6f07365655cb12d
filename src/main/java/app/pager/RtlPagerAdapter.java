/*
 * The RTL pager installs this adapter in place of the caller's adapter. It forwards every call to
 * the delegate, and while the pager is right-to-left it turns each incoming position into count
 * minus position minus one, so the delegate always sees its own left-to-right indices. Observers
 * are registered on the delegate itself. A bridge observer added at construction relays the
 * delegate's change notices to this wrapper's base-class notification.
 */
package app.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public final class RtlPagerAdapter extends PagerAdapter {
   public final PagerAdapter delegate;
   public final RtlViewPager pager;

   public RtlPagerAdapter(RtlViewPager pager, PagerAdapter delegate) {
      this.pager = pager;
      this.delegate = delegate;
      // The bridge turns each change the delegate announces into the base-class notification.
      // notifyDataSetChanged on this wrapper never reaches that notification on its own, because
      // it only forwards to the delegate.
      delegate.registerDataSetObserver(new ObserverBridge(this));
   }

   /**
    * Static entry used by the bridge to reach the private call into the base notification.
    */
   public static void dispatchDataSetChanged(RtlPagerAdapter adapter) {
      adapter.superNotifyDataSetChanged();
   }

   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
      if (this.pager.isRtl()) {
         // With 4 pages in RTL, position 0 is destroyed as delegate index 3.
         position = this.delegate.getCount() - position - 1;
      }

      this.delegate.destroyItem(container, position, object);
   }

   @Override
   public final void finishUpdate(ViewGroup container) {
      try {
         this.delegate.finishUpdate(container);
      } catch (Throwable e) {
      }

   }

   @Override
   public final int getCount() {
      // The count is the same in both directions, so it is passed through.
      return this.delegate.getCount();
   }

   @Override
   public final int getItemPosition(Object object) {
      PagerAdapter delegate = this.delegate;
      int itemPosition = delegate.getItemPosition(object);
      int result = itemPosition;
      if (this.pager.isRtl()) {
         // -1 and -2 are POSITION_UNCHANGED and POSITION_NONE. In RTL both become POSITION_NONE,
         // because a mirrored index shifts when the count changes. Other positions are mirrored,
         // so 1 of 4 becomes 2.
         if (itemPosition != -1 && itemPosition != -2) {
            result = delegate.getCount() - itemPosition - 1;
         } else {
            result = -2;
         }
      }

      return result;
   }

   @Override
   public final CharSequence getPageTitle(int position) {
      PagerAdapter delegate = this.delegate;
      if (this.pager.isRtl()) {
         position = delegate.getCount() - position - 1;
      }

      return delegate.getPageTitle(position);
   }

   @Override
   public final float getPageWidth(int position) {
      PagerAdapter delegate = this.delegate;
      if (this.pager.isRtl()) {
         position = delegate.getCount() - position - 1;
      }

      return delegate.getPageWidth(position);
   }

   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
      PagerAdapter delegate = this.delegate;
      if (this.pager.isRtl()) {
         position = delegate.getCount() - position - 1;
      }

      return delegate.instantiateItem(container, position);
   }

   @Override
   public final boolean isViewFromObject(View view, Object object) {
      // Matching a view to its object involves no position, so nothing is mirrored.
      return this.delegate.isViewFromObject(view, object);
   }

   @Override
   public final void notifyDataSetChanged() {
      // The delegate's notification comes back through the bridge observer, which then triggers
      // this wrapper's base notification.
      this.delegate.notifyDataSetChanged();
   }

   @Override
   public final void registerDataSetObserver(DataSetObserver observer) {
      this.delegate.registerDataSetObserver(observer);
   }

   @Override
   public final void restoreState(Parcelable state, ClassLoader loader) {
      try {
         this.delegate.restoreState(state, loader);
      } catch (Throwable e) {
      }

   }

   @Override
   public final Parcelable saveState() {
      return this.delegate.saveState();
   }

   @Override
   public final void setPrimaryItem(ViewGroup container, int position, Object object) {
      PagerAdapter delegate = this.delegate;
      if (this.pager.isRtl()) {
         position = delegate.getCount() - position - 1;
      }

      delegate.setPrimaryItem(container, position, object);
   }

   @Override
   public final void startUpdate(ViewGroup container) {
      this.delegate.startUpdate(container);
   }

   @Override
   public final void unregisterDataSetObserver(DataSetObserver observer) {
      this.delegate.unregisterDataSetObserver(observer);
   }

   @Override
   public final void finishUpdate(View container) {
      this.delegate.finishUpdate(container);
   }

   @Override
   public final void startUpdate(View container) {
      this.delegate.startUpdate(container);
   }

   /**
    * The View-typed overloads mirror positions the same way as the ViewGroup ones.
    */
   @Override
   public final void destroyItem(View container, int position, Object object) {
      PagerAdapter delegate = this.delegate;
      if (this.pager.isRtl()) {
         position = delegate.getCount() - position - 1;
      }

      delegate.destroyItem(container, position, object);
   }

   @Override
   public final Object instantiateItem(View container, int position) {
      PagerAdapter delegate = this.delegate;
      if (this.pager.isRtl()) {
         position = delegate.getCount() - position - 1;
      }

      return delegate.instantiateItem(container, position);
   }

   @Override
   public final void setPrimaryItem(View container, int position, Object object) {
      PagerAdapter delegate = this.delegate;
      if (this.pager.isRtl()) {
         position = delegate.getCount() - position - 1;
      }

      delegate.setPrimaryItem(container, position, object);
   }

   /**
    * Kept private and reached only through dispatchDataSetChanged, so outside callers go through
    * the overridden notifyDataSetChanged.
    */
   private void superNotifyDataSetChanged() {
      super.notifyDataSetChanged();
   }
}
