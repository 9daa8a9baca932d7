/*
 * Maps each cellular-connection condition to the TriggerType it registers under, through its
 * triggerType field.
 */
package unnamed;

/** Cellular-connection condition of a trigger. */
public enum CellularConnectionCondition {
   CONNECTED(TriggerType.CELLULAR_CONNECTED),
   DISCONNECTED(TriggerType.CELLULAR_DISCONNECTED);

   public final TriggerType triggerType;

   CellularConnectionCondition(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
