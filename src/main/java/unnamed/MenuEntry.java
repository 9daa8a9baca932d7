package unnamed;

/**
 * One menu event passed to MenuEventListener.onMenuUpdated.
 */
public class MenuEntry {
}
