/*
 * A BasePlayer job. Its constructor passes the progress listener, callback registry, scheduler,
 * network monitor, detector and event logger up to the base, with millisecond time units and the
 * given name.
 */
package unnamed;

import android.content.Context;
import java.util.concurrent.TimeUnit;

/** Job 4: a replayed speed-test session run through the test factory. */
public class ReplayJob extends BasePlayer {
   public ReplayJob(Context context, TestFactory testFactory, ConfigMapper configMapper, LatencyMapper latencyMapper, AnalyticsTracker tracker, JobFactory jobFactory, AnalyticsTracker cellTracker, NetworkSource networkSource, Scheduler scheduler, ComponentRegistry switcherFactory, ServiceStateDetector detector, ErrorReporter errorReporter, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, EventLogger eventLogger, ProgressListener progressListener, String name) {
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
   }
}
