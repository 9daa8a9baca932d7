package unnamed;

/** Holds the wifi scan information. */
public class WifiScanInfoRepo {
   public WifiScanInfoRepo(android.net.wifi.WifiManager wifiManager) {
   }
}
