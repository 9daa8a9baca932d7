package unnamed;

/** Maps latency result items (kind 7). */
public class LatencyMapper {
   public LatencyMapper(int kind) {
   }
}
