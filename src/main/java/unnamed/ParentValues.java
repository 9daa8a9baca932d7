package unnamed;

/**
 * The transition that owns a running animation.
 */
public class ParentValues {
}
