// Stand-in for com.google.android.material.behavior.SwipeDismissBehavior (Material's AAR is not served): swipe direction and dismiss listener.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
   // 0 = start to end, 1 = end to start, 2 = either.
   public int swipeDirection = 2;
   public OnDismissListener listener;

   public boolean canSwipeDismissView(View view) {
      return true;
   }

   public interface OnDismissListener {
      void onDismiss(View view);
   }
}
