package unnamed;

/** Jobs 24 (watches the app lifecycle) and 27 (watches the measurements). */
public class WatchJob extends LocationRecord {
   public WatchJob(Scheduler scheduler, LocalStore localStore, Object telephony, Object lifecycle, ProgressListener progressListener, String name) {
      super(progressListener, name);
   }

   public WatchJob(ProgressListener progressListener, AnalyticsTracker tracker, Scheduler scheduler, String name) {
      super(progressListener, name);
   }
}
