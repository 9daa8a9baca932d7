/*
 * A NamedBase whose name is always the empty string.
 */
package unnamed;

public final class EmptyNameBase extends NamedBase {
   public EmptyNameBase() {
      super("");
   }
}
