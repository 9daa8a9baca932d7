/*
 * Configures a client for the measurement service. It supplies the bind action, the interface
 * descriptor and a fixed minimum version, and turns a raw binder into a service interface;
 * ServiceClientBase handles the connection.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class MeasurementClient extends ServiceClientBase {
   @Override
   public final int getMinApkVersion() {
      return 12451000;
   }

   @Override
   public final IInterface createServiceInterface(IBinder binder) {
      IInterface service;
      // A null binder yields null. When queryLocalInterface finds an in-process
      // MeasurementService, that object is used directly; otherwise a proxy wraps the binder. The
      // queried descriptor is the same string getServiceDescriptor returns.
      if (binder == null) {
         service = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
         if (local instanceof MeasurementService) {
            service = local;
         } else {
            service = new MeasurementServiceProxy(binder);
         }
      }

      return service;
   }

   @Override
   public final String getServiceDescriptor() {
      return "com.google.android.gms.measurement.internal.IMeasurementService";
   }

   @Override
   public final String getStartServiceAction() {
      return "com.google.android.gms.measurement.START";
   }

   public MeasurementClient(Context context, Looper looper, ClientSupervisor supervisor, AvailabilityChecker availability, int serviceId, ConnectionCallback callbacks, ConnectionFailureListener failureListener, String tag) {
      super(context, looper, supervisor, availability, serviceId, callbacks, failureListener, tag);
   }
}
