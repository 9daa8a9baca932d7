package unnamed;

/** Posted to a subscription's events; reset is true when its stored state was wiped. */
public class SubscriptionEvent {
   public final boolean reset;
   public final Subscription subscription;

   public SubscriptionEvent(boolean reset, Subscription subscription) {
      this.reset = reset;
      this.subscription = subscription;
   }
}
