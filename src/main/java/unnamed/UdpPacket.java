package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A test datagram: an 8-byte header (4-byte run id, int sequence), an 8-byte echo field holding the send time
 * in wall-clock nanoseconds, then padding. The payload is everything after the header.
 */
public final class UdpPacket {
   public static final int HEADER = 8;
   public static final int MIN_SIZE = 16;
   public final int id;
   public final long timestampNanos;
   public final byte[] headerBytes;
   public final byte[] echoBytes;
   public final byte[] payload;

   public UdpPacket(byte[] data) {
      ByteBuffer buffer = ByteBuffer.wrap(data);
      this.id = buffer.getInt(4);
      this.timestampNanos = buffer.getLong(HEADER);
      this.headerBytes = Arrays.copyOfRange(data, 0, HEADER);
      this.echoBytes = Arrays.copyOfRange(data, HEADER, MIN_SIZE);
      this.payload = Arrays.copyOfRange(data, HEADER, data.length);
   }
}
