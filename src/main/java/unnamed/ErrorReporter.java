package unnamed;

import android.util.Log;

/** Reports a non-fatal error to the log; the caller carries on. */
public class ErrorReporter {
   public static void report(Throwable e, String tag) {
      Log.w(tag, e);
   }

   public void report(Throwable e) {
      report(e, "ErrorReporter");
   }
}
