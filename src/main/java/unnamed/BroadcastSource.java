package unnamed;

/** A trigger source fed by one system broadcast: 0 boot, 1 shutdown, 2 Wi-Fi scan results available. */
public class BroadcastSource {
   public BroadcastSource(int kind) {
   }
}
