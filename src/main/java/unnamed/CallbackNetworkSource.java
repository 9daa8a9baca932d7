package unnamed;

/** The network connected/disconnected source on devices with network callbacks. */
public class CallbackNetworkSource extends NetworkConnectionSource {
   public CallbackNetworkSource(NetworkSource networkSource, ConnectivityInfo connectivity, Object callbackSource) {
      super(connectivity);
   }
}
