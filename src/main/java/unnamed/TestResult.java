package unnamed;

import java.util.List;

/** Raw outcome of one UdpTest run: settings, the host reached and what was sent and received. */
public final class TestResult {
   public String label;
   public int packetCount;
   public long intervalMs;
   public int payloadSize;
   public float sampleCount;
   public String hostAddress;
   public String host;
   public long[] sendTimes;
   public long[] receiveTimes;
   public List<PacketRecord> sentPackets;
   public List<PacketRecord> receivedPackets;
}
