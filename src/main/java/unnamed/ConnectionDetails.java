package unnamed;

/**
 * The network a speed test runs on: ConnectivityManager's type and subtype.
 */
public final class ConnectionDetails {
   public final int connectionType;
   public final int connectionSubtype;

   public ConnectionDetails(int connectionType, int connectionSubtype) {
      this.connectionType = connectionType;
      this.connectionSubtype = connectionSubtype;
   }
}
