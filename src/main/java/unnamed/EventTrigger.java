package unnamed;

/** A trigger on a one-off event: boot, shutdown (the byte overload), a connection change or a Wi-Fi scan. */
public class EventTrigger extends JobItem {
   private final TriggerType triggerType;

   public EventTrigger(BroadcastSource source) {
      triggerType = TriggerType.DEVICE_BOOT;
   }

   public EventTrigger(BroadcastSource source, byte shutdown) {
      triggerType = TriggerType.DEVICE_SHUTDOWN;
   }

   public EventTrigger(ConnectionChange change, ConnectionChangedSource source) {
      triggerType = change.triggerType;
   }

   public EventTrigger(WifiScanState state, BroadcastSource source) {
      triggerType = state.triggerType;
   }

   @Override
   public TriggerType type() {
      return triggerType;
   }
}
