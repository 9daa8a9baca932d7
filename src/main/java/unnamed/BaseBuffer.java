package unnamed;

import java.nio.ByteBuffer;

/** A media data buffer of a given capacity. */
public class BaseBuffer {
   public final ByteBuffer data;

   public BaseBuffer(int capacity) {
      data = ByteBuffer.allocate(capacity);
   }
}
