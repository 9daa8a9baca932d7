package unnamed;

/** Source of the cellular connected/disconnected triggers. */
public class CellularConnectionSource {
   public final ConnectivityInfo connectivity;

   public CellularConnectionSource(ConnectivityInfo connectivity) {
      this.connectivity = connectivity;
   }
}
