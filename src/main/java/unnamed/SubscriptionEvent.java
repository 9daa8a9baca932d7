package unnamed;

/** Posted to a subscription's events; reset is true when its stored state was wiped. */
public class SubscriptionEvent {
   public final Subscription subscription;

   public SubscriptionEvent(boolean reset, Subscription subscription) {
      this.subscription = subscription;
   }
}
