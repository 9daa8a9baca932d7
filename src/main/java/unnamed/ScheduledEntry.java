package unnamed;

/** One task scheduled with the platform job scheduler, and the SDK level it was scheduled at. */
public class ScheduledEntry {
   public final int id;
   public final int sdkLevel;

   public ScheduledEntry(int id, int sdkLevel) {
      this.id = id;
      this.sdkLevel = sdkLevel;
   }
}
