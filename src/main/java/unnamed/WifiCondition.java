package unnamed;

/** Wi-Fi radio condition of a trigger. */
public enum WifiCondition {
   ON(TriggerType.WIFI_ON),
   OFF(TriggerType.WIFI_OFF);

   public final TriggerType triggerType;

   WifiCondition(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
