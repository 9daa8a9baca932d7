package unnamed;

/** Feature probe run before the flags are read; the flags need no preparation, so it does nothing. */
public final class FeatureCheck {
   public static void check() {
   }
}
