/*
 * Builds jobs 5 and 12 on BasePlayer. Each constructor forwards only the progress listener,
 * callback registry, scheduler, network monitor, detector, event logger and name, with
 * milliseconds as the time unit.
 */
package unnamed;

import android.content.Context;
import java.util.concurrent.TimeUnit;

/** Jobs 5 and 12: live network tests through the test factory; 5 with the speed-test mappers, 12 with the probe response. */
public class LiveJob extends BasePlayer {
   /**
    * The test factory, network source, mappers, tracker and switcher factory are accepted but not
    * stored.
    */
   public LiveJob(Context context, TestFactory testFactory, NetworkSource networkSource, JobFactory jobFactory, ConfigMapper configMapper, LatencyMapper latencyMapper, AnalyticsTracker tracker, Scheduler scheduler, ComponentRegistry switcherFactory, ServiceStateDetector detector, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, EventLogger eventLogger, ProgressListener progressListener, String name) {
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
   }

   /**
    * The error reporter, connection state, probe response and details fetcher are accepted but not
    * stored.
    */
   public LiveJob(Context context, TestFactory testFactory, Scheduler scheduler, ErrorReporter errorReporter, AnalyticsTracker tracker, ConnectionStateValue connectionState, ProbeResponse probeResponse, ServiceStateDetector detector, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, EventLogger eventLogger, ProgressListener progressListener, String name, ConnectionDetailsFetcher detailsFetcher) {
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
   }
}
