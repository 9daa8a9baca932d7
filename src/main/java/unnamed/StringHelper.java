/*
 * Appends a string, then one character, and returns the builder's whole text.
 */
package unnamed;

/** StringBuilder helpers. */
public final class StringHelper {
   public static String appendAndClose(StringBuilder sb, String s, char c) {
      return sb.append(s).append(c).toString();
   }
}
