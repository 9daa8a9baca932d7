package unnamed;

/** Source of the connection-change trigger, over the network-callback registration and connectivity it watches. */
public class ConnectionChangedSource {
   public ConnectionChangedSource(Registration registration, NetworkSource networkSource, Object detailsStore) {
   }
}
