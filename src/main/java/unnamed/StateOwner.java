package unnamed;

/** Owns the saved-state handles of a screen. */
public class StateOwner {
   public final HandlesHolder handles = new HandlesHolder();
}
