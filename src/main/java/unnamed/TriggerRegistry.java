package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The active triggers, one per trigger type; the items map is also their lock. */
public class TriggerRegistry {
   public final HashMap<TriggerType, JobItem> items = new HashMap<>();

   public TriggerRegistry(int kind) {
   }

   public List<JobItem> all() {
      synchronized (items) {
         return new ArrayList<>(items.values());
      }
   }
}
