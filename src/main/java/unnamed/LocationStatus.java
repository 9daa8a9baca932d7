package unnamed;

/** Whether location is turned on. */
public class LocationStatus {
   public final boolean locationEnabled;

   public LocationStatus(boolean locationEnabled) {
      this.locationEnabled = locationEnabled;
   }
}
