package unnamed;

/** Optional network settings of the UDP runners. */
public final class NetworkSettings {
   // How long the runners wait for a response.
   public int responseTimeoutMs = 2000;
}
