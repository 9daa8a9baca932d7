package unnamed;

/** Screen condition of a trigger (PowerManager.isInteractive). */
public enum ScreenCondition {
   SCREEN_ON(TriggerType.SCREEN_ON),
   SCREEN_OFF(TriggerType.SCREEN_OFF);

   public final TriggerType triggerType;

   ScreenCondition(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
