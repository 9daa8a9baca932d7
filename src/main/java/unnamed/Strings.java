package unnamed;

/** Shared string constants. */
public final class Strings {
   public static final String DEFAULT = "";
}
