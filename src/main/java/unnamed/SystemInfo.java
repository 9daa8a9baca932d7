package unnamed;

/** The app's standby bucket (UsageStatsManager.getAppStandbyBucket), or null where there is none. */
public interface SystemInfo {
   Integer appStandbyBucket();
}
