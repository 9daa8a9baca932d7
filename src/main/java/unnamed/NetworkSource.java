package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/** Reads the current connectivity: network type and subtype, Wi-Fi SSID, network id and state. */
public class NetworkSource {
   public final Context context;
   public final ConnectivityManager connectivity;
   public final WifiManager wifi;
   public final NetworkRegistrar registrar;

   public NetworkSource(Context context) {
      this.context = context;
      this.connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      this.wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      this.registrar = new NetworkRegistrar(connectivity);
   }

   /** The ConnectivityManager TYPE_* of the active network, or -1 with none. */
   public Integer category() {
      NetworkInfo info = connectivity.getActiveNetworkInfo();
      return info == null ? -1 : info.getType();
   }

   public Integer subtype() {
      NetworkInfo info = connectivity.getActiveNetworkInfo();
      return info == null ? -1 : info.getSubtype();
   }

   /** The connected Wi-Fi SSID, if any. */
   public String ssid() {
      return wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getSSID();
   }

   /** The active network's id (Network.toString() is its netId), or null with none. */
   public Integer networkId() {
      Network network = connectivity.getActiveNetwork();
      return network == null ? null : Integer.valueOf(network.toString());
   }

   /** The NetworkInfo.DetailedState ordinal of the active network. */
   public int currentNetworkType() {
      NetworkInfo info = connectivity.getActiveNetworkInfo();
      return (info == null ? NetworkInfo.DetailedState.DISCONNECTED : info.getDetailedState()).ordinal();
   }
}
