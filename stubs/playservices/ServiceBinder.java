// Stand-in for a Google Play services service's binder (telemetry, remote API): reads each call it is sent and answers a call's result callback.
package playservices;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceBinder extends Binder {
   // Code of the remote API call that carries a result callback; status 10 (developer error) answers a call without a request.
   public static final int CALL_WITH_CALLBACK = 63;
   public final String descriptor;
   public int code;
   public int flags;
   public Bundle request;

   public ServiceBinder(String descriptor) {
      this.descriptor = descriptor;
   }

   @Override
   protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      data.enforceInterface(descriptor);
      this.code = code;
      this.flags = flags;
      request = data.readInt() == 0 ? null : data.readBundle(getClass().getClassLoader());
      if (code == CALL_WITH_CALLBACK) {
         IBinder callback = data.readStrongBinder();
         Parcel status = Parcel.obtain();
         try {
            status.writeInt(request == null ? 10 : 0);
            callback.transact(FIRST_CALL_TRANSACTION, status, null, FLAG_ONEWAY);
         } finally {
            status.recycle();
         }
      }
      return true;
   }
}
