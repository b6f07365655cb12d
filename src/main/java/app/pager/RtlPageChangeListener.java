/*
 * Wraps a page change listener so that, while the pager is right-to-left, positions reported by
 * the base pager are turned into the caller's left-to-right indices before being forwarded.
 * Otherwise calls pass through unchanged. Scroll state changes never need mapping and are always
 * forwarded as they are.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

public final class RtlPageChangeListener implements ViewPager.OnPageChangeListener {
   public final RtlViewPager pager;
   public final ViewPager.OnPageChangeListener listener;

   public RtlPageChangeListener(RtlViewPager pager, ViewPager.OnPageChangeListener listener) {
      this.pager = pager;
      this.listener = listener;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
      this.listener.onPageScrollStateChanged(state);
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      RtlViewPager pager = this.pager;
      int width = pager.getWidth();
      PagerAdapter adapter = RtlViewPager.getScrollAdapter(pager);
      if (pager.isRtl()) {
         if (adapter != null) {
            int count = adapter.getCount();
            float pageWidth = width;
            // remaining starts as the unused part of the current page plus the pixel offset. With
            // five full-width pages 1000 px wide, position 1 and offset 300, remaining is 300. The
            // loop steps once to position 2 and remaining drops to -700, so the listener gets page
            // 2, 700 px and offset 0.7.
            int remaining = (int)((1.0F - adapter.getPageWidth(position)) * pageWidth) + positionOffsetPixels;

            // Step over pages until the remaining offset is used up, then mirror the index.
            for(; position < count && remaining > 0; remaining -= (int)(adapter.getPageWidth(position) * pageWidth)) {
               ++position;
            }

            position = count - position - 1;
            positionOffsetPixels = -remaining;
            positionOffset = (float)positionOffsetPixels / (adapter.getPageWidth(position) * pageWidth);
         }
      }

      this.listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
   }

   @Override
   public final void onPageSelected(int position) {
      RtlViewPager pager = this.pager;
      PagerAdapter adapter = RtlViewPager.getSelectAdapter(pager);
      int selected = position;
      if (pager.isRtl()) {
         if (adapter != null) {
            // With 5 pages, base index 0 is reported as 4 and base index 4 as 0.
            selected = adapter.getCount() - position - 1;
         }
      }

      this.listener.onPageSelected(selected);
   }
}
