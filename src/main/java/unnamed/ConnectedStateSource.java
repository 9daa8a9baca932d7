package unnamed;

/** The connected/disconnected state source of the cellular (0) or wifi (1) link. */
public class ConnectedStateSource extends CellularConnectionSource {
   public ConnectedStateSource(NetworkSource networkSource, ConnectivityInfo connectivity, int transport) {
      super(connectivity);
   }
}
