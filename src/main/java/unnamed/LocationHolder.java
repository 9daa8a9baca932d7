package unnamed;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/** Owns the location client and the callback that stores the time of the last fix, and says whether it is recent. */
public class LocationHolder {
   /** A fix older than this is no longer recent. */
   public static final long RECENT_MS = 30 * 60 * 1000L;
   public static final String KEY = "key_last_location";

   public final Client client;
   public final LocationListener callback;
   private final SettingsStore store;

   public LocationHolder(LocationManager manager, SettingsStore store) {
      this.client = new Client(manager);
      this.store = store;
      this.callback = location -> store.putLong(KEY, location.getTime());
   }

   /** Listens on the passive provider, so it gets the fixes other apps ask for at no extra power. */
   public void startUpdates() {
      client.manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, callback, Looper.getMainLooper());
   }

   /** Whether a fix younger than RECENT_MS is stored; label names the job that asks. */
   public boolean hasRecentLocation(Scheduler clock, Object label) {
      long time = store.preferences.getLong(KEY, 0L);
      return time > 0 && System.currentTimeMillis() - time <= RECENT_MS;
   }

   /** The platform location service, as the holder uses it. */
   public static class Client {
      public final LocationManager manager;

      public Client(LocationManager manager) {
         this.manager = manager;
      }

      public void removeCallback(LocationListener callback) {
         manager.removeUpdates(callback);
      }
   }
}
