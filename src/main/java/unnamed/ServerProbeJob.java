/*
 * Declares the server-probe job as a BasePlayer. The base receives only the progress, callback,
 * scheduler, network monitor, detector, logger and name arguments, with milliseconds as its time
 * unit.
 */
package unnamed;

import android.content.Context;
import java.util.concurrent.TimeUnit;

/** Job 18: probes a test server against the probe value. */
public class ServerProbeJob extends BasePlayer {
   public ServerProbeJob(Context context, TestFactory testFactory, Scheduler scheduler, AnalyticsTracker tracker, ProbeValue probeValue, ProgressListener progressListener, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, ServiceStateDetector detector, EventLogger eventLogger, String name) {
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
   }
}
