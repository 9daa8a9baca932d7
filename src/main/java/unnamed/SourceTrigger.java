package unnamed;

/** A trigger on one plain source: the app lifecycle (kind 2 changed, 1 foreground, 0 background) or the battery. */
public class SourceTrigger extends JobItem {
   private final TriggerType triggerType;

   public SourceTrigger(AppLifecycleSource source, int kind) {
      triggerType = kind == 2 ? TriggerType.APP_LIFECYCLE_CHANGED
            : kind == 1 ? TriggerType.APP_IN_FOREGROUND : TriggerType.APP_IN_BACKGROUND;
   }

   public SourceTrigger(SingleTriggerSource source) {
      triggerType = TriggerType.BATTERY_CHANGED;
   }

   @Override
   public TriggerType type() {
      return triggerType;
   }
}
