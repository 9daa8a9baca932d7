package unnamed;

/**
 * A view's captured property values for a transition.
 */
public class ViewValues {
}
