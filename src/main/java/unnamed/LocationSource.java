/*
 * Wraps the given LocationManager in one LocationState at construction; the final field is never
 * replaced.
 */
package unnamed;

import android.location.LocationManager;

/** Source of the location-settings triggers. */
public class LocationSource {
   public final LocationState locationState;

   public LocationSource(LocationManager manager) {
      this.locationState = new LocationState(manager);
   }
}
