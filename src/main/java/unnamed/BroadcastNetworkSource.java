package unnamed;

import android.content.Context;

/** The network connected/disconnected source on devices without network callbacks (connectivity broadcasts). */
public class BroadcastNetworkSource extends NetworkConnectionSource {
   public BroadcastNetworkSource(NetworkSource networkSource, ConnectivityInfo connectivity, Context context) {
      super(connectivity);
   }
}
