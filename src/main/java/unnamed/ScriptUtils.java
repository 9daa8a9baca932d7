/*
 * Argument-count checks and double-to-int narrowing for script functions.
 */
package unnamed;

import java.util.List;

/** Argument helpers of the script functions. */
public final class ScriptUtils {
   public static void checkArgs(String functionName, int minCount, List args) {
      if (args.size() < minCount) {
         throw new IllegalArgumentException(functionName + " needs at least " + minCount + " arguments");
      }
   }

   /**
    * Truncates toward zero: 2.9 gives 2, -2.9 gives -2 and NaN gives 0.
    */
   public static int toInt(double value) {
      return (int) value;
   }
}
