/*
 * Declares the server-scan job as a BasePlayer; the base gets the progress, callback, scheduler,
 * network, detector, logger and name arguments, with millisecond timing.
 */
package unnamed;

import android.content.Context;
import java.util.concurrent.TimeUnit;

/** Job 19: scans the test servers. */
public class ScanJob extends BasePlayer {
   public ScanJob(Context context, TestFactory testFactory, Scheduler scheduler, AnalyticsTracker tracker, ProgressListener progressListener, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, ServiceStateDetector detector, EventLogger eventLogger, String name) {
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
   }
}
