package unnamed;

/**
 * A trigger the task scheduler registers: its type, and whether its condition holds now. The
 * source it reads is passed up by the subclass, which keeps it.
 */
public abstract class BaseTrigger extends JobItem {

   public BaseTrigger(Object source) {
   }

   public abstract TriggerType getTriggerType();

   public abstract boolean isSatisfied(SensorState sensor);

   @Override
   public TriggerType type() {
      return getTriggerType();
   }
}
