package unnamed;

/** One datagram in a UdpTest's sent or received list. Type 1 = sent, 2 = our echoed response, 3 = any other datagram. */
public final class PacketRecord {
   public final int sequence;
   public final int type;
   public final byte[] payload;

   public PacketRecord(int sequence, int type, byte[] payload) {
      this.sequence = sequence;
      this.type = type;
      this.payload = payload;
   }
}
