/*
 * Holds the analytics session's persisted state, built once from the given SharedPreferences, plus
 * a log sink and an event logger created for each instance. The getters return those same objects.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Looper;

/** The analytics session manager: its persisted state, log and event logger; MultiListener runs its session checks. */
public final class SessionTracker extends InitializableComponent {
   public final PersistedState state;
   public final LogSink logger = new LogSink();
   public final AnalyticsEvents eventLogger = new AnalyticsEvents();

   public SessionTracker(ComponentHost host, SharedPreferences prefs) {
      super(host);
      this.state = new PersistedState(prefs);
   }

   @Override
   public boolean performInitialization() {
      return false;
   }

   public void checkOnWorkerThread() {
      // Compares the calling thread's looper with the main looper: a main-thread call throws,
      // while a thread that has no looper passes.
      if (Looper.myLooper() == Looper.getMainLooper()) {
         throw new IllegalStateException("Call expected from a worker thread");
      }
   }

   public PersistedState getState() {
      return state;
   }

   public LogSink getLogger() {
      return logger;
   }

   public AnalyticsEvents getEventLogger() {
      return eventLogger;
   }
}
