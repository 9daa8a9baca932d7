package unnamed;

/** Job 32: the service-state job run through the test factory. */
public class ServiceJob extends LocationRecord {
   public ServiceJob(TestFactory testFactory, Scheduler scheduler, ProgressListener progressListener, String name) {
      super(progressListener, name);
   }
}
