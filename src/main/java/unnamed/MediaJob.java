package unnamed;

/** Job 34: collects 5G field data for every subscription. */
public class MediaJob extends LocationRecord {
   public MediaJob(NetworkSource networkSource, Object telephonyStore, Object subscriptions, AppContext fiveGFactory, Scheduler scheduler, StatusHolder networkCapability, ProgressListener progressListener, String name) {
      super(progressListener, name);
   }
}
