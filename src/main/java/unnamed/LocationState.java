package unnamed;

import android.location.LocationManager;

/** The device's location setting, read from LocationManager on each call. */
public class LocationState {
   public final LocationManager manager;

   public LocationState(LocationManager manager) {
      this.manager = manager;
   }

   public LocationStatus getCurrent() {
      return new LocationStatus(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
   }
}
