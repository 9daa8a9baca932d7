package unnamed;

import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of one UDP test item (a MultiListener step of any kind but 9): packets sent and received by index, their ages,
 * the match lists and metrics UdpTest fills, and the final summary.
 */
public final class TestItemState {
   public String itemKey;
   public UdpConfig udpConfigItem;
   public ResultListener listener;
   public boolean active = true;
   public final Clock clock = Clock.systemUTC();
   public final Map<Integer, UdpPacket> sentByIndex = new HashMap<>();
   public final Map<Integer, UdpPacket> receivedByIndex = new HashMap<>();
   public final Map<Integer, Long> ageByIndex = new HashMap<>();
   public long lastTimestamp;
   public final List<Integer> payloadMatches = new ArrayList<>();
   public final List<Integer> responseMatches = new ArrayList<>();
   public final List<String> payloadHexes = new ArrayList<>();
   public final PayloadComparator comparator = new PayloadComparator();
   public ResponseValidator udpResponseValidator;
   public int validCount;
   public long startTime = System.currentTimeMillis();
   // 0 while the item runs.
   public long endTime;
   public String token;
   public String address;
   public String note;
   public final Map<String, MetricEntry> metrics = new HashMap<>();
   public TestSummary summary;
   public final UdpAnalytics analytics = new UdpAnalytics();

   public static TestItemResult buildResult(TestItemState state, boolean complete, UdpPacket packet) {
      return new TestItemResult(packet, state.ageByIndex.get(packet.id));
   }

   public void addMetrics(String name, MetricEntry entry) {
      metrics.put(name, entry);
   }

   public long computeDuration() {
      return (endTime != 0L ? endTime : System.currentTimeMillis()) - startTime;
   }

   // Received of configured packets, e.g. "9/10".
   public String describe() {
      return receivedByIndex.size() + "/" + udpConfigItem.packetCount;
   }
}
