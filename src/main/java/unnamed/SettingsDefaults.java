package unnamed;

/** Defaults of the SDK settings. */
public final class SettingsDefaults {
   /** The SDK version code (93.4.2, as the config upload reports it). */
   public static int version() {
      return 93402;
   }
}
