package unnamed;

import java.time.Clock;
import java.util.concurrent.atomic.AtomicInteger;

/** Host of the analytics components: counts them, and holds the clock, the feature flags and the enabled switch. */
public final class ComponentHost {
   public int registeredComponents;
   public final AtomicInteger initializedComponents = new AtomicInteger();
   public final Clock clock = Clock.systemUTC();
   public final FeatureFlags config = new FeatureFlags();
   public final SessionHelper sessionHelper = new SessionHelper();
   public boolean enabled = true;

   public SessionHelper getSessionHelper() {
      return sessionHelper;
   }

   public boolean isEnabled() {
      return enabled;
   }
}
