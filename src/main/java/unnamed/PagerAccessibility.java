package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/** Accessibility actions of a ViewPager2 (page back through MultiListener.perform). */
public final class PagerAccessibility {
   public final ViewPager2 viewPager;

   public PagerAccessibility(ViewPager2 viewPager) {
      this.viewPager = viewPager;
   }
}
