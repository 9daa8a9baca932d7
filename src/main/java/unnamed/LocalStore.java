package unnamed;

import android.content.Context;
import android.location.LocationManager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The SDK's local state: its preferences and the last location fix, with the executor its work runs on. */
public class LocalStore {
   public final SettingsStore preferences;
   public final Executor executor = Executors.newSingleThreadExecutor();
   public final LocationHolder locationHolder;
   /** The same holder, as the jobs that ask for a recent location name it. */
   public final LocationHolder locationRepository;

   public LocalStore(Context context) {
      preferences = new SettingsStore(context.getSharedPreferences("local_store", Context.MODE_PRIVATE));
      locationHolder = new LocationHolder((LocationManager) context.getSystemService(Context.LOCATION_SERVICE), preferences);
      locationRepository = locationHolder;
   }
}
