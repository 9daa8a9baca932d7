package unnamed;

import android.content.Context;
import com.opensignal.sdk.data.traceroute.Traceroute;
import java.util.concurrent.TimeUnit;

/** Jobs 22 (traceroute) and 16 (a test against the probe response). */
public class MeasurementJob extends BasePlayer {
   public MeasurementJob(Scheduler scheduler, Traceroute traceroute, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, ServiceStateDetector detector, AnalyticsTracker tracker, ErrorReporter errorReporter, EventLogger eventLogger, ProgressListener progressListener, String name) {
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
   }

   public MeasurementJob(Context context, TestFactory testFactory, Scheduler scheduler, ProbeResponse probeResponse, ProgressListener progressListener, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, ServiceStateDetector detector, LocalStore localStore, EventLogger eventLogger, String name) {
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
   }
}
