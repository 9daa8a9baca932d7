/*
 * Job 1's constructor accepts the full set of device, network, storage, telephony and sensor
 * collaborators but passes only the progress listener and name to LocationRecord. None of the
 * other arguments is stored by this class.
 */
package unnamed;

import android.content.Context;

/** Job 1: the device and network data collection. */
public class ConfigJob extends LocationRecord {
   public ConfigJob(DeviceInfo deviceInfo, Object connectionState, LocalStore localStore, NetworkSource networkSource, Object subscriptionSettings, Object telephonyStore, Object subscriptions, JobFactory jobFactory, Object systemClock, AppContext deviceSettings, int sdkVersion, AnalyticsTracker tracker, AppContext fiveGFactory, Object secondaryAnalytics, ComponentRegistry dhcpStatus, Scheduler scheduler, StatusHolder networkCapability, StatusHolder batteryStatus, Object prefs, Object deviceStatus, StatusHolder euiccSource, Object telephony, DataUsageCollector dataUsage, NetworkRegistrationJson registration, android.media.AudioManager audioManager, EventLogger eventLogger, StorageInfo storage, TypedHolder ramInfo, Context context, SensorSource sensors, WifiSource wifiSource, Object dataUsageSource, ProgressListener progressListener, String name) {
      // Only these two values reach the superclass, so this class shows the job identified by its
      // name and reporting through the progress listener.
      super(progressListener, name);
   }
}
