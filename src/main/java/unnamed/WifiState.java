package unnamed;

/** The Wi-Fi connection states a WifiTrigger waits for. */
public enum WifiState {
   CONNECTED(TriggerType.WIFI_CONNECTED),
   CONNECTED_TO_SSID(TriggerType.WIFI_CONNECTED_TO_SSID),
   DISCONNECTED(TriggerType.WIFI_DISCONNECTED);

   public final TriggerType triggerType;

   WifiState(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
