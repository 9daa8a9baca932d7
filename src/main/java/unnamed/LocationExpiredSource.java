package unnamed;

/** The source of the location-expired trigger. */
public class LocationExpiredSource extends LocationFixSource {
   public LocationExpiredSource(LocalStore localStore, Object locationSourceFactory) {
      super(localStore);
   }
}
