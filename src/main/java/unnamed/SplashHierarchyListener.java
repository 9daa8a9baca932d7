/*
 * Watches the welcome activity's decor view for added children and, once a SplashScreenView
 * appears, clears the decor view's hierarchy listener, so no later child changes reach it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.window.SplashScreenView;

import meteor.test.and.grade.internet.connection.speed.activities.WelcomeActivity;

/**
 * Waits on the welcome activity's decor view for the system splash view, then stops listening.
 */
public final class SplashHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
   public final WelcomeActivity activity;

   public SplashHierarchyListener(WelcomeThemeSetter setter, WelcomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChildViewAdded(View parent, View child) {
      // Any other added view leaves the listener in place; clearing sets the decor view's listener
      // to null, whatever listener is installed there.
      if (child instanceof SplashScreenView) {
         ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(null);
      }
   }

   @Override
   public void onChildViewRemoved(View parent, View child) {
   }
}
