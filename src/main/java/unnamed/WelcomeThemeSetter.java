/*
 * Splash strategy for WelcomeActivity that switches the activity to the theme named by
 * postSplashScreenTheme and then watches the decor view's children.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

import meteor.test.and.grade.internet.connection.speed.R;
import meteor.test.and.grade.internet.connection.speed.activities.WelcomeActivity;

public final class WelcomeThemeSetter extends StrategyBase {
   public final SplashHierarchyListener hierarchyListener;

   public WelcomeThemeSetter(WelcomeActivity activity) {
      super(activity);
      this.hierarchyListener = new SplashHierarchyListener(this, activity);
   }

   @Override
   public final void install() {
      WelcomeActivity activity = (WelcomeActivity)this.host;
      Resources.Theme theme = activity.getTheme();
      theme.getClass();
      TypedValue value = new TypedValue();
      // The theme changes only when the attribute resolves to a non-zero resource id; the
      // hierarchy listener is attached either way.
      if (theme.resolveAttribute(R.attr.postSplashScreenTheme, value, true)) {
         int resourceId = value.resourceId;
         if (resourceId != 0) {
            activity.setTheme(resourceId);
         }
      }

      ((ViewGroup)activity.getWindow().getDecorView()).setOnHierarchyChangeListener(this.hierarchyListener);
   }
}
