package unnamed;

/** The current SDK config value. */
public class SdkConfigHolder {
   public final SdkConfig config;

   public SdkConfigHolder(SdkConfig config) {
      this.config = config;
   }
}
