package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Feature flag values by name; a flag that is not set is off. */
public final class FeatureFlags {
   // Runs the session helper's check when an expired session is found.
   public static final String sessionFlag = "session_check";
   public final Map<String, Boolean> values = new HashMap<>();

   public boolean getFlag(String appId, String flag) {
      return Boolean.TRUE.equals(values.get(flag));
   }
}
