package unnamed;

/** Fetches connection details from the connection repository; the int names the variant. */
public class ConnectionDetailsFetcher extends ResolverSettings {
   public ConnectionDetailsFetcher(Object connectionRepository, int kind) {
   }
}
