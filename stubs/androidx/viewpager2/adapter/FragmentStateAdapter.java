// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter (its AAR is not served): puts a page's view into its container.
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FragmentStateAdapter {
   public static void addViewToContainer(View v, FrameLayout container) {
      if (container.getChildCount() > 1) {
         throw new IllegalStateException("The container holds more than one view");
      }
      if (v.getParent() == container) {
         return;
      }
      container.removeAllViews();
      if (v.getParent() != null) {
         ((ViewGroup)v.getParent()).removeView(v);
      }
      container.addView(v);
   }
}
