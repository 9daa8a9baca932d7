package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/** Reads connection states from ConnectivityManager, and holds the WifiManager. */
public class ConnectivityInfo {
   public final ConnectivityManager connectivityManager;
   public final WifiManager wifiManager;

   public ConnectivityInfo(ConnectivityManager connectivityManager, WifiManager wifiManager) {
      this.connectivityManager = connectivityManager;
      this.wifiManager = wifiManager;
   }

   /**
    * transport (NetworkCapabilities.TRANSPORT_*) and type (ConnectivityManager.TYPE_*) name the same
    * kind of network, 0 cellular and 1 Wi-Fi; the state of that type's network is returned.
    */
   public ConnectionState stateOf(int transport, int type) {
      NetworkInfo info = connectivityManager.getNetworkInfo(type);
      return info == null ? ConnectionState.DISCONNECTED : ConnectionState.valueOf(info.getState().name());
   }
}
