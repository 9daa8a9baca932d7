package unnamed;

import android.util.Log;

/** Logs the measurement components' errors; it never throws. */
public final class GeoLog {
   public static void error(String message) {
      Log.e("GeoLog", message);
   }
}
