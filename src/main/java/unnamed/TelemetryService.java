package unnamed;

import android.os.IBinder;

/** Binder proxy of the telemetry service. */
public final class TelemetryService extends RemoteApiService {
   public TelemetryService(IBinder remote, String descriptor) {
      super(remote, descriptor);
   }
}
