package unnamed;

/** Told each time an expired analytics session is found; keeps the time of the last check. */
public final class SessionHelper {
   public long lastCheckMillis;

   public void onSessionCheck() {
      lastCheckMillis = System.currentTimeMillis();
   }
}
