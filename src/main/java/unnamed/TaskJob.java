package unnamed;

/** Jobs 9, 10 and 11: task bookkeeping for the named job type. */
public class TaskJob extends LocationRecord {
   public TaskJob(String typeName, boolean flag, LocalStore localStore, Scheduler scheduler, ProgressListener progressListener, String name) {
      super(progressListener, name);
   }
}
