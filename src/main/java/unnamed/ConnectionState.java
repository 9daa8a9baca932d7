package unnamed;

/** State of one kind of network connection; the same names as android.net.NetworkInfo.State. */
public enum ConnectionState {
   CONNECTING, CONNECTED, SUSPENDED, DISCONNECTING, DISCONNECTED, UNKNOWN
}
