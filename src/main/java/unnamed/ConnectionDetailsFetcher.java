package unnamed;

/** Fetches connection details from the connection repository; the int picks the variant. */
public class ConnectionDetailsFetcher extends ResolverSettings {
   public final int kind;

   public ConnectionDetailsFetcher(Object connectionRepository, int kind) {
      this.kind = kind;
   }
}
