package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.HashMap;

/** Registers a NetworkMonitor with ConnectivityManager, as the default-network and the all-networks callback. */
public class NetworkRegistrar {
   public final ConnectivityManager connectivity;
   private final HashMap<String, ConnectivityManager.NetworkCallback> callbacks = new HashMap<>();

   public NetworkRegistrar(ConnectivityManager connectivity) {
      this.connectivity = connectivity;
   }

   public void registerDefault(NetworkMonitor monitor) {
      ConnectivityManager.NetworkCallback callback = add(monitor, "default");
      if (callback != null) {
         connectivity.registerDefaultNetworkCallback(callback);
      }
   }

   public void registerCallback(NetworkMonitor monitor) {
      ConnectivityManager.NetworkCallback callback = add(monitor, "all");
      if (callback != null) {
         connectivity.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
      }
   }

   public void unregisterDefault(NetworkMonitor monitor) {
      remove(monitor, "default");
   }

   public void unregisterCallback(NetworkMonitor monitor) {
      remove(monitor, "all");
   }

   // One callback per monitor and role; null when it is registered already.
   private synchronized ConnectivityManager.NetworkCallback add(NetworkMonitor monitor, String role) {
      String key = System.identityHashCode(monitor) + role;
      if (callbacks.containsKey(key)) {
         return null;
      }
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
      callbacks.put(key, callback);
      return callback;
   }

   private synchronized void remove(NetworkMonitor monitor, String role) {
      ConnectivityManager.NetworkCallback callback = callbacks.remove(System.identityHashCode(monitor) + role);
      if (callback != null) {
         connectivity.unregisterNetworkCallback(callback);
      }
   }
}
