package unnamed;

import java.util.List;

/** Result of a UDP job: progress for one received packet, or the complete run with its payload match codes. */
public final class UdpJobResult {
   public final boolean complete;
   public final UdpPacket packet;
   public final TestResult test;
   public final List<Integer> matches;

   public UdpJobResult(boolean complete, UdpPacket packet, TestResult test, List<Integer> matches) {
      this.complete = complete;
      this.packet = packet;
      this.test = test;
      this.matches = matches;
   }
}
