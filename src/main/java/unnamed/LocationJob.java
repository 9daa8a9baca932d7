package unnamed;

/** Jobs 25 and 26: maintenance of the results repository or the data-usage source. */
public class LocationJob extends LocationRecord {
   public LocationJob(Object source, Scheduler scheduler, ProgressListener progressListener, String name) {
      super(progressListener, name);
   }
}
