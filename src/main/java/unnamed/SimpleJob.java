/*
 * Declares the connection-info job on LocationRecord, passing the base only the progress listener
 * and name.
 */
package unnamed;

/** Job 21: reads the connection information. */
public class SimpleJob extends LocationRecord {
   public SimpleJob(Object telephony, Scheduler scheduler, NetworkSource networkSource, StatusHolder networkCapability, ProgressListener progressListener, String name) {
      super(progressListener, name);
   }
}
