package unnamed;

/** Network-connection condition of a trigger: cellular or Wi-Fi up, or both down. */
public enum NetworkConnectionCondition {
   CONNECTED(TriggerType.NETWORK_CONNECTED),
   DISCONNECTED(TriggerType.NETWORK_DISCONNECTED);

   public final TriggerType triggerType;

   NetworkConnectionCondition(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
