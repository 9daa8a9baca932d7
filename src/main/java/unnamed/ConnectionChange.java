package unnamed;

/** The connection-change event a task can trigger on. */
public enum ConnectionChange {
   CONNECTION_CHANGED(TriggerType.CONNECTION_CHANGED);

   public final TriggerType triggerType;

   ConnectionChange(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
