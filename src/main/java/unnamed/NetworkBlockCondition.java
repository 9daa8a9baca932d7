/*
 * Each of the two conditions carries the TriggerType of the same name that it raises.
 */
package unnamed;

/** Background-network-blocked condition of a trigger. */
public enum NetworkBlockCondition {
   NETWORK_BLOCKED(TriggerType.NETWORK_BLOCKED),
   NETWORK_UNBLOCKED(TriggerType.NETWORK_UNBLOCKED);

   public final TriggerType triggerType;

   NetworkBlockCondition(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
