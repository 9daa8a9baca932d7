package unnamed;

/** The source of the location-has-improved trigger. */
public class LocationImprovedSource extends LocationFixSource {
   public LocationImprovedSource(LocalStore localStore, Object locationSourceFactory) {
      super(localStore);
   }
}
