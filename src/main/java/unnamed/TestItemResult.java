package unnamed;

/** Progress of a UDP test item: one received packet and its age in nanoseconds (null if unknown). */
public final class TestItemResult {
   public final UdpPacket packet;
   public final Long ageNanos;

   public TestItemResult(UdpPacket packet, Long ageNanos) {
      this.packet = packet;
      this.ageNanos = ageNanos;
   }
}
