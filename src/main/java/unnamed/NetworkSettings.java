package unnamed;

/** Optional network settings of the UDP runners; none is read yet. */
public final class NetworkSettings {
}
