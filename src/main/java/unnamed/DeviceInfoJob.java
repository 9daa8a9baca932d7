/*
 * Builds job 2 as a LocationRecord, handing only the progress listener and name to the superclass;
 * the constructor keeps none of its other arguments.
 */
package unnamed;

/** Job 2: collects and records the device information. */
public class DeviceInfoJob extends LocationRecord {
   public DeviceInfoJob(Object connectionState, DeviceInfo deviceInfo, int sdkVersion, Scheduler scheduler, JobFactory jobFactory, Object systemClock, Object hardwareDetails, AnalyticsTracker tracker, Object connectionMonitor, LocalStore localStore, EventLogger eventLogger, WifiSource wifiSource, StatusHolder networkCapability, DeviceInfoProvider provider, Object telephony, ProgressListener progressListener, String name) {
      super(progressListener, name);
   }
}
