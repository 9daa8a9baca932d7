package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder proxy of a remote API: parcels start with its interface token and go out as one-way calls. */
public class RemoteApiService implements IInterface {
   public final IBinder remote;
   public final String descriptor;

   public RemoteApiService(IBinder remote, String descriptor) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   @Override
   public IBinder asBinder() {
      return remote;
   }

   public Parcel obtainParcel() {
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(descriptor);
      return parcel;
   }

   public void call(int code, Parcel data) throws RemoteException {
      try {
         remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
      } finally {
         data.recycle();
      }
   }
}
