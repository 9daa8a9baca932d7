package unnamed;

import android.os.RemoteException;

/** Fails a pending request with an error code. */
public final class ErrorDispatcher {
   public void dispatch(PendingRequest request, int code) {
      request.source.setException(new RemoteException("Service connection failed: " + code));
   }
}
