package unnamed;

import java.util.ArrayList;

/** One SIM subscription: its listeners, observers, event queue and the config applied to it. */
public class Subscription {
   public final ArrayList<Object> listeners = new ArrayList<>();
   public final ArrayList<Object> observers = new ArrayList<>();
   public final Events events = new Events();
   public SdkConfig config;

   public void removeObserver(Registration registration) {
      synchronized (observers) {
         observers.remove(registration);
      }
   }

   /** Re-reads the subscription's state; it keeps no platform state, so there is nothing to read again. */
   public void refresh() {
   }

   /** The events posted for this subscription, in order. */
   public static final class Events {
      public final ArrayList<SubscriptionEvent> queue = new ArrayList<>();

      public void post(SubscriptionEvent event) {
         synchronized (queue) {
            queue.add(event);
         }
      }
   }
}
