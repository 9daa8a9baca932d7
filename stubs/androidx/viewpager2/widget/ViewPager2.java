// Stand-in for androidx.viewpager2.widget.ViewPager2 (its AAR is not served): the current page and the user-input switch.
package androidx.viewpager2.widget;

import android.content.Context;
import android.view.ViewGroup;

public final class ViewPager2 extends ViewGroup {
   private int currentItem;
   private boolean userInputEnabled = true;

   public ViewPager2(Context context) {
      super(context);
   }

   public int getCurrentItem() {
      return currentItem;
   }

   public void setCurrentItem(int item, boolean smoothScroll) {
      currentItem = Math.max(0, item);
   }

   public boolean isUserInputEnabled() {
      return userInputEnabled;
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
   }
}
