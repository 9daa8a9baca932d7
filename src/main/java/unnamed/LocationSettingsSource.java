package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

/** The location-settings source of the location-setting triggers; it reads the app's LocationManager. */
public class LocationSettingsSource extends LocationSource {
   public LocationSettingsSource(SharedPreferences prefs) {
      super((LocationManager) AppContainer.instance.context().getSystemService(Context.LOCATION_SERVICE));
   }
}
