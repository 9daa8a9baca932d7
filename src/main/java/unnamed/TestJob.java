/*
 * Builds job 13 as a BasePlayer. It hands the base only the progress listener, callback registry,
 * scheduler, network monitor, detector, event logger and name.
 */
package unnamed;

import android.content.Context;
import java.util.concurrent.TimeUnit;

/** Job 13: a network test against the probe response. */
public class TestJob extends BasePlayer {
   public TestJob(Context context, TestFactory testFactory, Scheduler scheduler, ErrorReporter errorReporter, AnalyticsTracker tracker, ProbeResponse probeResponse, ResultDispatcher dispatcher, ConnectionStateValue connectionState, ServiceStateDetector detector, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, EventLogger eventLogger, ProgressListener progressListener, String name) {
      // The base is told to read its times in milliseconds.
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
   }
}
