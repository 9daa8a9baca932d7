package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Schedules events for sending (MultiActionRunnable kind 1): looks up the target's backend, lets it
 * decorate the event and queues it under the guard.
 */
public final class TransportEventScheduler {
   public static final Logger logger = Logger.getLogger("TransportEventScheduler");
   public final Registry backendRegistry = new Registry();
   public final Guard guard = new Guard();
   public final ArrayList<SchedulerTask> queued = new ArrayList<>();

   /**
    * The backends by name; null for a name that isn't registered.
    */
   public static final class Registry {
      public final HashMap<String, TransportBackend> backends = new HashMap<>();

      public TransportBackend getBackend(String name) {
         return backends.get(name);
      }
   }

   /**
    * Runs queue changes one at a time.
    */
   public static final class Guard {
      public synchronized void runGuarded(Runnable work) {
         work.run();
      }
   }
}
