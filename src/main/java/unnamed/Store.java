package unnamed;

/** The store that owns a synchronized value. */
public final class Store {
}
