package unnamed;

/**
 * Told about a menu popup's open and close.
 */
public interface MenuPresenterCallback {
}
