package unnamed;

/** Settings of one UDP test run; a UDP job item also reads its mode, hash algorithm and packet count here. */
public final class UdpConfig {
   public int packetCount;
   // Receive slots per sent packet.
   public int sampleCount = 1;
   public String defaultHost = "";
   public int localPort;
   public int remotePort;
   // 1 = BasicTestRunner, 2 = SingleTestRunner, anything else = AdaptiveTestRunner.
   public int testType;
   public String label;
   public long intervalMs;
   public int payloadSize;
   // 2 = compare the sent and echoed payloads.
   public int mode;
   public Integer algorithmId;

   public int getCount() {
      return packetCount;
   }
}
