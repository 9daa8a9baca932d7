package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells whether Google Play services is installed in at least a given version. */
public class AvailabilityChecker {
   public boolean isAvailable(Context context, int minApkVersion) {
      try {
         return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode >= minApkVersion;
      } catch (PackageManager.NameNotFoundException e) {
         return false;
      }
   }
}
