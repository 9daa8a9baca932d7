package unnamed;

/** Optional network settings of the UDP runners; none is read. */
public final class NetworkSettings {
}
