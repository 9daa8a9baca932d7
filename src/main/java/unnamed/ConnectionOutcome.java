package unnamed;

/** Result of a failed service connection. */
public final class ConnectionOutcome {
}
