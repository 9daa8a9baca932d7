package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The UDP job step (MultiListener kind 9) that owns a UdpTest: per-packet progress while it runs, then the final result. */
public final class UdpSession {
   public String jobKey;
   public UdpConfig udpConfigItem;
   public ResultListener listener;
   public boolean active = true;
   public long startTime = System.currentTimeMillis();
   // Payload match code per sent packet (see UdpTest).
   public final List<Integer> results = new ArrayList<>();
   public final PayloadComparator comparator = new PayloadComparator();
   public final UdpAnalytics analytics = new UdpAnalytics();
   public UdpJobResult result;

   public static UdpJobResult buildResult(UdpSession session, boolean complete, UdpPacket packet) {
      return new UdpJobResult(complete, packet, null, null);
   }

   public UdpJobResult buildResult(TestResult test) {
      return new UdpJobResult(true, null, test, new ArrayList<>(results));
   }
}
