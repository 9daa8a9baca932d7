package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Hosts and addresses that UDP tests reached, each with the start time of its latest test. */
public final class UdpAnalytics {
   public final Map<String, Long> hosts = new ConcurrentHashMap<>();
   public final Map<String, Long> addresses = new ConcurrentHashMap<>();

   public void trackHost(String host, long startTime) {
      if (host != null) {
         hosts.put(host, startTime);
      }
   }

   public void trackAddress(String address, long startTime) {
      if (address != null) {
         addresses.put(address, startTime);
      }
   }
}
