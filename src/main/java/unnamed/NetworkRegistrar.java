/*
 * Keeps at most one platform callback per monitor and role, with role 0 for the default network
 * and role 1 for the all-networks request. Both callbacks forward onAvailable and
 * onCapabilitiesChanged to the monitor. Every method is synchronized on the same map, so checking,
 * adding and removing entries do not interleave.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.HashMap;
import java.util.List;

/** Registers a NetworkMonitor with ConnectivityManager, as the default-network and the all-networks callback. */
public class NetworkRegistrar {
   public final ConnectivityManager connectivity;
   /**
    * Keys are List.of(monitor, role); List equality compares elements, so a freshly built key
    * finds the stored entry, and a null monitor makes List.of throw NullPointerException.
    */
   private final HashMap<List<Object>, ConnectivityManager.NetworkCallback> callbacks = new HashMap<>();

   public NetworkRegistrar(ConnectivityManager connectivity) {
      this.connectivity = connectivity;
   }

   public synchronized void registerDefault(NetworkMonitor monitor) {
      // Skipping an existing key keeps a second callback from being registered for the same
      // monitor and role.
      if (!callbacks.containsKey(List.of(monitor, 0))) {
         connectivity.registerDefaultNetworkCallback(callback(monitor, 0));
      }
   }

   public synchronized void registerCallback(NetworkMonitor monitor) {
      if (!callbacks.containsKey(List.of(monitor, 1))) {
         // A request built with no additions, so the callback is not limited to the default
         // network.
         connectivity.registerNetworkCallback(new NetworkRequest.Builder().build(), callback(monitor, 1));
      }
   }

   public synchronized void unregisterDefault(NetworkMonitor monitor) {
      // remove returns null when the pair was never registered or was already removed, and
      // unregister then does nothing.
      unregister(callbacks.remove(List.of(monitor, 0)));
   }

   public synchronized void unregisterCallback(NetworkMonitor monitor) {
      unregister(callbacks.remove(List.of(monitor, 1)));
   }

   private ConnectivityManager.NetworkCallback callback(NetworkMonitor monitor, int role) {
      ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
         @Override
         public void onAvailable(Network network) {
            monitor.onAvailable(network);
         }

         @Override
         public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            monitor.onCapabilitiesChanged(network, capabilities);
         }
      };
      // The entry is stored as the callback is built, before the platform call that registers it.
      callbacks.put(List.of(monitor, role), callback);
      return callback;
   }

   // Unregistering a callback that isn't registered would throw, so only known ones go.
   private void unregister(ConnectivityManager.NetworkCallback callback) {
      if (callback != null) {
         connectivity.unregisterNetworkCallback(callback);
      }
   }
}
