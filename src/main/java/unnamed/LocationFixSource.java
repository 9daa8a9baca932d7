package unnamed;

/** Source of the location improved/expired triggers: the time of the last fix the local store keeps. */
public class LocationFixSource {
   public final LocalStore localStore;

   public LocationFixSource(LocalStore localStore) {
      this.localStore = localStore;
   }

   /** True when the stored fix is newer than the one the task saw, and still recent. */
   public boolean hasImprovedLocation(SensorState sensor) {
      long fixTime = localStore.preferences.preferences.getLong(LocationHolder.KEY, 0L);
      return fixTime > sensor.lastFixTime && System.currentTimeMillis() - fixTime <= LocationHolder.RECENT_MS;
   }
}
