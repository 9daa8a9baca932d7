package unnamed;

/** Progress of a UDP test item: one received packet and its age in nanoseconds (null if unknown). */
public final class TestItemResult {
   public final String itemKey;
   public final boolean complete;
   public final UdpPacket packet;
   public final Long ageNanos;

   public TestItemResult(String itemKey, boolean complete, UdpPacket packet, Long ageNanos) {
      this.itemKey = itemKey;
      this.complete = complete;
      this.packet = packet;
      this.ageNanos = ageNanos;
   }
}
