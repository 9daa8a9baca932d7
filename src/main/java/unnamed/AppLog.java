package unnamed;

import android.util.Log;

/**
 * Debug log with a tag.
 */
public final class AppLog {
   public static void log(String tag, String message) {
      Log.d(tag, message);
   }
}
