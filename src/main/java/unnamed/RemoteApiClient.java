package unnamed;

import android.os.DeadObjectException;
import android.os.IInterface;

/** Client of a remote API; service is its connected proxy, null while disconnected. */
public class RemoteApiClient {
   public IInterface service;

   public IInterface getService() throws DeadObjectException {
      if (service == null) {
         throw new DeadObjectException();
      }
      return service;
   }
}
