package unnamed;

import android.util.Log;

/** Log of the analytics components; verbose is its verbose channel, written to android.util.Log. */
public final class LogSink {
   public final LogSink verbose = this;

   public void log(String message) {
      Log.v("Analytics", message);
   }

   public void log(long value, String message) {
      Log.v("Analytics", message + ": " + value);
   }
}
