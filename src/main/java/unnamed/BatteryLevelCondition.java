package unnamed;

/** Battery-level condition of a trigger: LOW at or under 15 %, OK above. */
public enum BatteryLevelCondition {
   LOW(TriggerType.BATTERY_LOW),
   OK(TriggerType.BATTERY_OK);

   public final TriggerType triggerType;

   BatteryLevelCondition(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
