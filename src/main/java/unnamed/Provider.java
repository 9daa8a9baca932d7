package unnamed;

/** The factory that Singletons hands out; it can be swapped. */
public interface Provider {
}
