package unnamed;

/** The Wi-Fi scan event a task can trigger on. */
public enum WifiScanState {
   WIFI_SCAN_AVAILABLE(TriggerType.WIFI_SCAN_AVAILABLE);

   public final TriggerType triggerType;

   WifiScanState(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
