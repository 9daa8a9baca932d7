package unnamed;

import android.content.SharedPreferences;

/** The analytics session state kept across runs: pending start, last activity, session id and the stored link. */
public final class PersistedState {
   // A session ends after 30 minutes without activity.
   public static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;
   public final Pref<Boolean> sessionPending;
   public final Pref<Long> lastActivityTime;
   public final Pref<Long> sessionId;
   public final Pref<String> storedLink;

   public PersistedState(SharedPreferences prefs) {
      sessionPending = new Pref<>(prefs, "session_pending", false);
      lastActivityTime = new Pref<>(prefs, "last_activity_time", 0L);
      sessionId = new Pref<>(prefs, "session_id", 0L);
      storedLink = new Pref<>(prefs, "stored_link", null);
   }

   public boolean isSessionExpired(long now) {
      return now - lastActivityTime.get() > SESSION_TIMEOUT_MS;
   }
}
