package unnamed;

/** Source of the network connected/disconnected triggers (cellular or Wi-Fi). */
public class NetworkConnectionSource {
   public final ConnectivityInfo connectivity;

   public NetworkConnectionSource(ConnectivityInfo connectivity) {
      this.connectivity = connectivity;
   }
}
