/*
 * Declares the speed-test session job as a BasePlayer. Of its many dependencies, the constructor
 * forwards only the progress listener, callback registry, scheduler, network monitor,
 * service-state detector, event logger and name, with millisecond timing.
 */
package unnamed;

import android.content.Context;
import java.util.concurrent.TimeUnit;

/** Job 3: a speed-test session run through the test factory. */
public class SessionJob extends BasePlayer {
   public SessionJob(Context context, TestFactory testFactory, ConfigMapper configMapper, LatencyMapper latencyMapper, AnalyticsTracker tracker, JobFactory jobFactory, AnalyticsTracker cellTracker, NetworkSource networkSource, ComponentRegistry switcherFactory, ServiceStateDetector detector, Scheduler scheduler, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, EventLogger eventLogger, ProgressListener progressListener, String name) {
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
   }
}
