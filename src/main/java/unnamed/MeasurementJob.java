/*
 * The two constructors give two forms, and only the first sets traceroute. For that form, start
 * runs the base start and builds a TracerouteTest carrying the job's ids and result listener. It
 * publishes the test where stop can reach it and runs the traceroute to the configured endpoint.
 * It then marks the task failed or succeeded from the test's recorded events.
 */
package unnamed;

import android.content.Context;
import com.opensignal.sdk.data.traceroute.Traceroute;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

/** Jobs 22 (traceroute) and 16 (a test against the probe response). */
public class MeasurementJob extends BasePlayer {
   public Traceroute traceroute;
   public ErrorReporter errorReporter;
   /**
    * Volatile so that stop, called from another thread, sees the test that start published.
    */
   public volatile TracerouteTest tracerouteTest;

   public MeasurementJob(Scheduler scheduler, Traceroute traceroute, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, ServiceStateDetector detector, AnalyticsTracker tracker, ErrorReporter errorReporter, EventLogger eventLogger, ProgressListener progressListener, String name) {
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
      this.traceroute = traceroute;
      this.errorReporter = errorReporter;
   }

   public MeasurementJob(Context context, TestFactory testFactory, Scheduler scheduler, ProbeResponse probeResponse, ProgressListener progressListener, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, ServiceStateDetector detector, LocalStore localStore, EventLogger eventLogger, String name) {
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
   }

   /** The traceroute form runs the engine to the task config's endpoint; each result line goes to the result listener. */
   @Override
   public void start(long taskId, String name, boolean flag) {
      super.start(taskId, name, flag);
      // The probe-response constructor leaves traceroute null, so in that form start does only the
      // base start.
      if (traceroute == null) return;
      TracerouteTest test = new TracerouteTest();
      test.id = getJobId();
      test.taskId = this.taskId;
      test.jobType = this.taskType;
      test.taskName = this.taskName;
      test.jobName = getJobName();
      test.errorReporter = errorReporter;
      test.listener = resultListener;
      // Published before the traceroute starts, so a stop during the run can set its cancelled
      // flag.
      tracerouteTest = test;
      try {
         traceroute.start(getTaskConfig().tracerouteEndpoint, new MultiListener(test, 11));
      } catch (CancellationException stopped) {
         // Cancellation ends start without marking the task either succeeded or failed.
         return;
      }
      // Events are checked once the call returns: ["HOP 1", "ERROR timeout"] marks the task
      // failed, while an empty list or one with no "ERROR" prefix marks it succeeded.
      if (test.events.stream().anyMatch(event -> event.startsWith("ERROR"))) {
         markFailed(taskId);
      } else {
         markSucceeded(taskId);
      }
   }

   @Override
   public void stop(long taskId) {
      // The test is flagged cancelled before the base stop runs; when no traceroute has started,
      // the field is null and only the base stop happens.
      if (tracerouteTest != null) tracerouteTest.cancelled = true;
      super.stop(taskId);
   }
}
