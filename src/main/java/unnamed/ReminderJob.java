/*
 * Builds its LocationRecord base from only the progress listener and the job name.
 */
package unnamed;

/** Job 28: the reminder job. */
public class ReminderJob extends LocationRecord {
   public ReminderJob(Scheduler scheduler, EventLogger eventLogger, ProgressListener progressListener, Object connectionState, DeviceInfo deviceInfo, int sdkVersion, String name) {
      super(progressListener, name);
   }
}
