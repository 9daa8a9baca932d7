/*
 * Names the network a speed test runs on, choosing by ConnectionDetails.connectionType between the
 * Wi-Fi manager and the telephony manager.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentActivity;

public final class ConnectionNames {
   /**
    * The Wi-Fi network's SSID or the mobile operator's name; null for other networks.
    */
   public static String getConnectionName(FragmentActivity activity, ConnectionDetails details) {
      if (details.connectionType == ConnectivityManager.TYPE_WIFI) {
         WifiInfo info = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
         // getSSID wraps the name in double quotes, so "\"home\"" becomes home; missing connection
         // info gives null.
         return info == null ? null : info.getSSID().replace("\"", "");
      }
      if (details.connectionType == ConnectivityManager.TYPE_MOBILE) {
         return ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
      }
      // Any type other than Wi-Fi or mobile, such as Ethernet, has no name here.
      return null;
   }
}
