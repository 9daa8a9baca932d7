package unnamed;

import android.content.Context;

import java.io.Serializable;
import java.util.concurrent.Executor;

/** Handed to the player for bandwidth meter mode 3, with the handler its network-type events go to. */
public class NetworkTypeObserver implements Serializable {
   public transient Object eventHandler;

   public static NetworkTypeObserver create(Context context, NetworkSource source, Executor executor, Runnable callback) {
      return new NetworkTypeObserver();
   }
}
