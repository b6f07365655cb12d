package app.pager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

import viewpager.MediaViewPager;
import viewpager.PageChangeListener;
import viewpager.PagerSavedState;
import viewpager.ViewPagerAdapter;

public abstract class RtlViewPager extends MediaViewPager {
   /**
    * Maps each caller listener to its wrapper, so removeOnPageChangeListener can find the wrapper
    * that was actually registered.
    */
   public final HashMap listenerMap = new HashMap<>();
   /**
    * 1 means right-to-left and 0 means left-to-right. The value is saved in SavedState's position
    * field and restored with the instance state.
    */
   public int layoutDirection = 0;

   public RtlViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * Both accessors return the wrapping RtlPagerAdapter, because getAdapter is overridden to
    * return the caller's adapter.
    */
   public static ViewPagerAdapter getSelectAdapter(RtlViewPager pager) {
      return pager.getWrappedAdapter();
   }

   public static ViewPagerAdapter getScrollAdapter(RtlViewPager pager) {
      return pager.getWrappedAdapter();
   }

   public final boolean isRtl() {
      return this.layoutDirection == 1;
   }

   @Override
   public final void addOnPageChangeListener(PageChangeListener listener) {
      RtlPageChangeListener wrapper = new RtlPageChangeListener(this, listener);
      this.listenerMap.put(listener, wrapper);
      super.addOnPageChangeListener(wrapper);
   }

   @Override
   public ViewPagerAdapter getAdapter() {
      // The cast relies on setAdapter always wrapping non-null adapters.
      RtlPagerAdapter adapter = (RtlPagerAdapter)super.getAdapter();
      if (adapter == null) {
         return null;
      } else {
         return adapter.delegate;
      }
   }

   @Override
   public int getCurrentItem() {
      // The base pager counts in mirrored order, so the index is turned back into a logical one.
      int currentItem = super.getCurrentItem();
      ViewPagerAdapter adapter = super.getAdapter();
      int result = currentItem;
      if (adapter != null) {
         if (this.isRtl()) {
            result = adapter.getCount() - currentItem - 1;
         }
      }

      return result;
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // With an unspecified height, the pager takes the height of its tallest child.
      if (MeasureSpec.getMode(heightMeasureSpec) == 0) {
         int maxHeight = 0;

         for(int index = 0; index < this.getChildCount(); ++index) {
            View child = this.getChildAt(index);
            // Mode 0 is UNSPECIFIED, so each child reports its natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, 0));
            int childHeight = child.getMeasuredHeight();
            if (childHeight > maxHeight) {
               maxHeight = childHeight;
            }
         }

         // 1073741824 is MeasureSpec.EXACTLY, which fixes the pager at the tallest child's height.
         heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, 1073741824);
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public final void onRestoreInstanceState(Parcelable state) {
      if (!(state instanceof SavedState)) {
         super.onRestoreInstanceState(state);
      } else {
         SavedState savedState = (SavedState)state;
         // The stored int is the layout direction. It is restored before the base state is
         // applied.
         this.layoutDirection = savedState.position;
         super.onRestoreInstanceState(savedState.superState);
      }

   }

   @Override
   public final void onRtlPropertiesChanged(int direction) {
      super.onRtlPropertiesChanged(direction);
      // The current item is read under the old direction and set again under the new one, so the
      // same logical page stays selected.
      int currentItem = 0;
      int newDirection = 1;
      if (direction != 1) {
         newDirection = 0;
      }

      try {
         if (newDirection != this.layoutDirection) {
            ViewPagerAdapter adapter = super.getAdapter();
            if (adapter != null) {
               currentItem = this.getCurrentItem();
            }

            this.layoutDirection = newDirection;
            if (adapter != null) {
               // The wrapped adapter is notified so the pager asks for positions again under the
               // new mirroring.
               adapter.notifyDataSetChanged();
               this.setCurrentItem(currentItem);
            }
         }
      } catch (Throwable e) {
      }

   }

   @Override
   public final Parcelable onSaveInstanceState() {
      Parcelable superState = super.onSaveInstanceState();
      // The cast assumes the base pager always saves a PagerSavedState.
      return new SavedState((PagerSavedState)superState, this.layoutDirection);
   }

   @Override
   public void setAdapter(ViewPagerAdapter adapter) {
      ViewPagerAdapter wrapped = adapter;
      if (adapter != null) {
         wrapped = new RtlPagerAdapter(this, adapter);
      }

      super.setAdapter(wrapped);
   }

   @Override
   public void setCurrentItem(int item) {
      try {
         ViewPagerAdapter adapter = super.getAdapter();
         int target = item;
         if (adapter != null) {
            if (this.isRtl()) {
               target = adapter.getCount() - item - 1;
            }
         }

         super.setCurrentItem(target);
      } catch (Throwable e) {
      }

   }

   @Override
   @Deprecated
   public void setOnPageChangeListener(PageChangeListener listener) {
      // The legacy setter wraps the listener but does not record it in listenerMap.
      super.setOnPageChangeListener(new RtlPageChangeListener(this, listener));
   }

   @Override
   public final void removeOnPageChangeListener(PageChangeListener listener) {
      RtlPageChangeListener wrapper = (RtlPageChangeListener)this.listenerMap.remove(listener);
      if (wrapper != null) {
         super.removeOnPageChangeListener(wrapper);
      }

   }

   /**
    * Unlike the one-argument overload, this one lets exceptions propagate.
    */
   @Override
   public final void setCurrentItem(int item, boolean smoothScroll) {
      ViewPagerAdapter adapter = super.getAdapter();
      if (adapter != null && this.isRtl()) {
         item = adapter.getCount() - item - 1;
      }

      super.setCurrentItem(item, smoothScroll);
   }

   private ViewPagerAdapter getWrappedAdapter() {
      return super.getAdapter();
   }
}
