package unnamed;

/** The per-job callback registry a measurement job is built with. */
public class CallbackRegistry {
   public CallbackRegistry(int kind) {
   }
}
