/*
 * Builds the scan-result job on LocationRecord and hands the base only the progress listener and
 * the job name.
 */
package unnamed;

/** Job 31: reads the wifi scan results. */
public class ScanResultJob extends LocationRecord {
   public ScanResultJob(DeviceInfo deviceInfo, Scheduler scheduler, Object wifiManager, ElementExtractor extractor, ResponseValidator formatter, ProgressListener progressListener, String name) {
      super(progressListener, name);
   }
}
