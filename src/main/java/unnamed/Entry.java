package unnamed;

/** One entry of a TimedEntries metadata list. */
public interface Entry {
}
