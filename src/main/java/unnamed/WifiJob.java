/*
 * Builds job 29 on LocationRecord. Of its arguments, only the progress listener and the name reach
 * the base.
 */
package unnamed;

/** Job 29: collects the wifi information. */
public class WifiJob extends LocationRecord {
   public WifiJob(Scheduler scheduler, LocalStore localStore, Object systemClock, DeviceInfo deviceInfo, Object connectionState, int sdkVersion, ProgressListener progressListener, EventLogger eventLogger, WifiScanInfoRepo scanInfo, ElementExtractor extractor, ResponseValidator formatter, String name) {
      super(progressListener, name);
   }
}
