package unnamed;

import android.net.ConnectivityManager;

import java.util.ArrayList;

/**
 * The network callbacks registered for Registrations: whoever registers one sets manager and adds
 * the registration to attached.
 */
public class NetworkCallbackRegistrar {
   public ConnectivityManager manager;
   public final ArrayList<Registration> attached = new ArrayList<>();

   /** Android throws for a callback that isn't registered; that is no error here. */
   public void unregister(Registration registration) {
      if (manager == null) {
         return;
      }
      try {
         manager.unregisterNetworkCallback(registration);
      } catch (IllegalArgumentException notRegistered) {
      }
   }

   public void detach(Registration registration) {
      synchronized (attached) {
         attached.remove(registration);
      }
   }
}
