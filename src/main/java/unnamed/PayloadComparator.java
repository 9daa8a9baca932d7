package unnamed;

import java.util.Arrays;

/** Compares a sent and a received payload: equal bytes match, and so does a reply that is the sent payload's digest. */
public final class PayloadComparator {
   public boolean matches(byte[] sent, byte[] received, HashAlgorithm algorithm) {
      return Arrays.equals(sent, received) || algorithm != null && Arrays.equals(algorithm.digest(sent), received);
   }
}
