/*
 * Folds a long to an int hash by XORing its two 32-bit halves.
 */
package unnamed;

/** Hash helpers. */
public final class HashUtil {
   public static int hashLong(long value) {
      return Long.hashCode(value);
   }
}
