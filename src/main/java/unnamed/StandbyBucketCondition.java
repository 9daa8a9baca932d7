package unnamed;

/**
 * App standby-bucket condition of a trigger: met while the app's bucket is at most rawBucketValue
 * (the UsageStatsManager.STANDBY_BUCKET_* value).
 */
public enum StandbyBucketCondition {
   ACTIVE(10, TriggerType.APP_BUCKET_ACTIVE),
   WORKING_SET(20, TriggerType.APP_BUCKET_WORKING_SET),
   FREQUENT(30, TriggerType.APP_BUCKET_FREQUENT),
   RARE(40, TriggerType.APP_BUCKET_RARE),
   RESTRICTED(45, TriggerType.APP_BUCKET_RESTRICTED);

   public final int rawBucketValue;
   public final TriggerType triggerType;

   StandbyBucketCondition(int rawBucketValue, TriggerType triggerType) {
      this.rawBucketValue = rawBucketValue;
      this.triggerType = triggerType;
   }
}
