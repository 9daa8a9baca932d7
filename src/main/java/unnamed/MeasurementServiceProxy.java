package unnamed;

import android.os.IBinder;

/** The measurement service of another process, reached through its binder. */
public final class MeasurementServiceProxy implements MeasurementService {
   public final IBinder binder;

   public MeasurementServiceProxy(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public IBinder asBinder() {
      return binder;
   }
}
