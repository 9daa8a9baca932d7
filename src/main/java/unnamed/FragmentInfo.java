package unnamed;

/**
 * A result that is known without launching the intent.
 */
public class FragmentInfo {
}
