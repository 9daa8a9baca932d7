package unnamed;

/** Maps latency result items (kind 7). */
public class LatencyMapper {
   public final int kind;

   public LatencyMapper(int kind) {
      this.kind = kind;
   }
}
