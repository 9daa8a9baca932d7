package unnamed;

/** The device wifi state source. */
public class WifiSource {
   public WifiSource(Object settingsStore, int kind) {
   }
}
