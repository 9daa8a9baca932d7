package unnamed;

/** A trigger on a Wi-Fi connection state; the SSID state also gets the matcher for the task's "wifi_ssid_regex". */
public class WifiTrigger extends JobItem {
   private final WifiState state;

   public WifiTrigger(WifiState state, ConnectedStateSource source, ResultDispatcher ssidMatcher) {
      this.state = state;
   }

   @Override
   public TriggerType type() {
      return state.triggerType;
   }
}
