/*
 * Each of the thirteen conditions maps one-to-one to the TriggerType of the same name, so a
 * condition's triggerType field is all that is needed to find its trigger.
 */
package unnamed;

/** Cellular-generation condition of a trigger, with the 5G availability and mmWave checks. */
public enum NetworkGenerationCondition {
   TWO_G_CONNECTED(TriggerType.TWO_G_CONNECTED),
   TWO_G_DISCONNECTED(TriggerType.TWO_G_DISCONNECTED),
   THREE_G_CONNECTED(TriggerType.THREE_G_CONNECTED),
   THREE_G_DISCONNECTED(TriggerType.THREE_G_DISCONNECTED),
   FOUR_G_CONNECTED(TriggerType.FOUR_G_CONNECTED),
   FOUR_G_DISCONNECTED(TriggerType.FOUR_G_DISCONNECTED),
   FIVE_G_CONNECTED(TriggerType.FIVE_G_CONNECTED),
   FIVE_G_DISCONNECTED(TriggerType.FIVE_G_DISCONNECTED),
   /**
    * Unlike the generation and standalone pairs, FIVE_G_AVAILABLE has no disconnected partner, and
    * mmWave uses enabled and disabled in place of connected and disconnected.
    */
   FIVE_G_AVAILABLE(TriggerType.FIVE_G_AVAILABLE),
   FIVE_G_MMWAVE_ENABLED(TriggerType.FIVE_G_MMWAVE_ENABLED),
   FIVE_G_MMWAVE_DISABLED(TriggerType.FIVE_G_MMWAVE_DISABLED),
   FIVE_G_STANDALONE_CONNECTED(TriggerType.FIVE_G_STANDALONE_CONNECTED),
   FIVE_G_STANDALONE_DISCONNECTED(TriggerType.FIVE_G_STANDALONE_DISCONNECTED);

   public final TriggerType triggerType;

   NetworkGenerationCondition(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
