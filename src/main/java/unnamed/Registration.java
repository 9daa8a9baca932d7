package unnamed;

/**
 * The app's network-callback registration, tied to one subscription while registered. The
 * container hands the same object out as its event logger.
 */
public class Registration extends EventLogger {
   public final NetworkCallbackRegistrar callbackRegistrar = new NetworkCallbackRegistrar();
   public Subscription subscription;
   public boolean registered;
}
