package unnamed;

/** The fall-through of a `when` over ordinals: the caller goes on and returns null. */
public final class Branches {
   public static void unreachable() {
   }
}
