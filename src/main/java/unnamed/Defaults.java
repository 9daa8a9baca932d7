/*
 * Singleton default Provider; the private constructor leaves INSTANCE as the only one.
 */
package unnamed;

/** The default Provider. */
public final class Defaults implements Provider {
   public static final Defaults INSTANCE = new Defaults();

   private Defaults() {
   }
}
