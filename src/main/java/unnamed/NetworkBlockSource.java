package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

/**
 * Keeps the blocked flag that ConnectivityManager reports for the default network (API 29+); null
 * until the first report.
 */
public class NetworkBlockSource extends ConnectivityManager.NetworkCallback {
   public volatile Boolean blocked;

   public NetworkBlockSource(ConnectivityManager manager) {
      if (Build.VERSION.SDK_INT >= 29) {
         manager.registerDefaultNetworkCallback(this);
      }
   }

   @Override
   public void onBlockedStatusChanged(Network network, boolean blocked) {
      this.blocked = blocked;
   }
}
