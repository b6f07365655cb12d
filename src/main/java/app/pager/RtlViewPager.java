/*
 * View pager that lets callers use left-to-right page indices while showing pages right-to-left
 * when the layout direction is RTL. setAdapter wraps the caller's adapter in the mirroring
 * adapter, and getAdapter unwraps it. Page change listeners are wrapped too, and current-item
 * calls mirror indices against the wrapped adapter's count. The direction is tracked in a field,
 * updated from onRtlPropertiesChanged and carried through saved state. onMeasure sizes an
 * unspecified height to the tallest child.
 */
package app.pager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

public abstract class RtlViewPager extends ViewPager {
   /**
    * Maps each listener the caller added to its wrapper, so removeOnPageChangeListener can find
    * the object actually registered with the base pager. Adding the same listener twice keeps only
    * the last wrapper here.
    */
   public final HashMap listenerMap = new HashMap<>();
   /**
    * 1 means right-to-left and 0 means left-to-right, the two values onRtlPropertiesChanged
    * stores.
    */
   public int layoutDirection = 0;

   public RtlViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public static PagerAdapter getSelectAdapter(RtlViewPager pager) {
      return pager.getWrappedAdapter();
   }

   public static PagerAdapter getScrollAdapter(RtlViewPager pager) {
      return pager.getWrappedAdapter();
   }

   public final boolean isRtl() {
      return this.layoutDirection == 1;
   }

   @Override
   public final void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
      RtlPageChangeListener wrapper = new RtlPageChangeListener(this, listener);
      this.listenerMap.put(listener, wrapper);
      super.addOnPageChangeListener(wrapper);
   }

   @Override
   public PagerAdapter getAdapter() {
      // The cast holds because setAdapter here only passes the base pager a wrapping adapter or
      // null.
      RtlPagerAdapter adapter = (RtlPagerAdapter)super.getAdapter();
      if (adapter == null) {
         return null;
      } else {
         return adapter.delegate;
      }
   }

   @Override
   public int getCurrentItem() {
      // With 5 pages in RTL, base item 4 is reported as 0.
      int currentItem = super.getCurrentItem();
      PagerAdapter adapter = super.getAdapter();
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
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, 0));
            int childHeight = child.getMeasuredHeight();
            if (childHeight > maxHeight) {
               maxHeight = childHeight;
            }
         }

         // 1073741824 is MeasureSpec.EXACTLY and the mode 0 tested above is UNSPECIFIED. Children
         // are measured with an unspecified height so each reports its natural height.
         heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, 1073741824);
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public final void onRestoreInstanceState(Parcelable state) {
      if (!(state instanceof app.pager.SavedState)) {
         super.onRestoreInstanceState(state);
      } else {
         app.pager.SavedState savedState = (app.pager.SavedState)state;
         // The saved field named position holds the layout direction. It is restored before the
         // base state.
         this.layoutDirection = savedState.position;
         super.onRestoreInstanceState(savedState.superState);
      }

   }

   @Override
   public final void onRtlPropertiesChanged(int direction) {
      super.onRtlPropertiesChanged(direction);
      // The current item is read in the old direction before the field changes and set again
      // afterwards. For example, with 5 pages showing caller page 1 in LTR, switching to RTL moves
      // the base pager to index 3, so the same page stays shown.
      int currentItem = 0;
      int newDirection = 1;
      if (direction != 1) {
         newDirection = 0;
      }

      try {
         if (newDirection != this.layoutDirection) {
            PagerAdapter adapter = super.getAdapter();
            if (adapter != null) {
               currentItem = this.getCurrentItem();
            }

            this.layoutDirection = newDirection;
            if (adapter != null) {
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
      // The cast assumes the base pager always saves a ViewPager.SavedState.
      return new app.pager.SavedState((ViewPager.SavedState)superState, this.layoutDirection);
   }

   @Override
   public void setAdapter(PagerAdapter adapter) {
      PagerAdapter wrapped = adapter;
      if (adapter != null) {
         wrapped = new RtlPagerAdapter(this, adapter);
      }

      super.setAdapter(wrapped);
   }

   @Override
   public void setCurrentItem(int item) {
      try {
         PagerAdapter adapter = super.getAdapter();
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
   public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
      // This single listener is wrapped but never recorded in listenerMap, so
      // removeOnPageChangeListener does not find it.
      super.setOnPageChangeListener(new RtlPageChangeListener(this, listener));
   }

   @Override
   public final void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
      // Removing a listener that was never added finds no wrapper and does nothing.
      RtlPageChangeListener wrapper = (RtlPageChangeListener)this.listenerMap.remove(listener);
      if (wrapper != null) {
         super.removeOnPageChangeListener(wrapper);
      }

   }

   @Override
   public final void setCurrentItem(int item, boolean smoothScroll) {
      PagerAdapter adapter = super.getAdapter();
      if (adapter != null && this.isRtl()) {
         // Mirrored the same way as the one-argument form. With 4 pages in RTL, item 0 becomes
         // base index 3.
         item = adapter.getCount() - item - 1;
      }

      super.setCurrentItem(item, smoothScroll);
   }

   /**
    * Gives the static accessors used by the listener wrapper the wrapping adapter, not the
    * caller's adapter that getAdapter returns.
    */
   private PagerAdapter getWrappedAdapter() {
      return super.getAdapter();
   }
}
