/*
 * Records analytics in memory: a user property keeps only the latest value per name, and each
 * logged event becomes one Bundle, kept in call order.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Analytics user properties and logged events, each with its time and origin. */
public final class AnalyticsEvents {
   public final Map<String, Object> userProperties = new HashMap<>();
   public final List<Bundle> events = new ArrayList<>();

   public void setUserProperty(long time, Object value, String origin, String name) {
      userProperties.put(name, value);
   }

   public void logEvent(long time, Bundle params, String origin, String name) {
      // Copying params keeps the stamped _time, _origin and _name keys out of the caller's Bundle.
      Bundle event = new Bundle(params);
      event.putLong("_time", time);
      event.putString("_origin", origin);
      event.putString("_name", name);
      events.add(event);
   }
}
