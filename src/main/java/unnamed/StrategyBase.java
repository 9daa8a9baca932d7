package unnamed;

/**
 * A strategy bound to its host: the splash-screen theme installer (host = the activity, install() overridden),
 * or a text splitter's rule (host = the separator).
 */
public class StrategyBase {
   public final Object host;

   public StrategyBase(Object host) {
      this.host = host;
   }

   public void install() {
   }
}
