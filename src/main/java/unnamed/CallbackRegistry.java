package unnamed;

/** The per-job callback registry a measurement job is built with. */
public class CallbackRegistry {
   public final int kind;

   public CallbackRegistry(int kind) {
      this.kind = kind;
   }
}
