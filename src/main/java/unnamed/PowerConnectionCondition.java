package unnamed;

/** Power-plug condition of a trigger; each constant carries the trigger type it answers. */
public enum PowerConnectionCondition {
   CONNECTED(TriggerType.POWER_CONNECTED),
   DISCONNECTED(TriggerType.POWER_DISCONNECTED);

   public final TriggerType triggerType;

   PowerConnectionCondition(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
