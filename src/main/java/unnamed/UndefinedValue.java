/*
 * As a string the value is "undefined"; as a number it is NaN.
 */
package unnamed;

/** The script value undefined. */
public final class UndefinedValue extends ScriptValue {
   @Override
   public String asString() {
      return "undefined";
   }

   @Override
   public double asNumber() {
      return Double.NaN;
   }
}
