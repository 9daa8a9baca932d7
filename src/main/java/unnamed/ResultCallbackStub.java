/*
 * Turns one incoming binder call into the outcome of a TaskSource: the status int read from the
 * parcel picks either a null result or a RemoteException that names that status.
 */
package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder the remote side calls back with a status (0 = success), which completes the task source. */
public final class ResultCallbackStub extends Binder {
   public final TaskSource source;

   public ResultCallbackStub(int kind, TaskSource source) {
      this.source = source;
   }

   @Override
   protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Only the first user transaction code is handled here; other codes go to Binder's default
      // handling.
      if (code != FIRST_CALL_TRANSACTION) {
         return super.onTransact(code, data, reply, flags);
      }
      int status = data.readInt();
      if (status == 0) {
         source.setResult(null);
      } else {
         source.setException(new RemoteException("Remote call failed: " + status));
      }
      return true;
   }
}
